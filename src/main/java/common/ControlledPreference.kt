package common

import android.content.Context
import android.util.AttributeSet
import com.home.bible.verse.prayer.R

/**
 * A preference whose visibility a [PreferenceController] decides; the controller's class is the
 * preference's `controllerClass` attribute.
 */
interface ControlledPreference {

    fun getController(): PreferenceController?

    /** Makes the controller named in [attrs] (a class with a Context constructor), if any. */
    class Delegate(context: Context, attrs: AttributeSet?) {
        private val controller: PreferenceController? = run {
            val a = context.obtainStyledAttributes(attrs, R.styleable.ControlledPreference)
            val name = a.getString(R.styleable.ControlledPreference_controllerClass)
            // The array is recycled before the reflection below, so a failed class lookup cannot
            // leak it.
            a.recycle()
            name?.let {
                // Throws if the class is missing, has no public Context constructor, or is not a
                // PreferenceController.
                Class.forName(it).getConstructor(Context::class.java).newInstance(context) as PreferenceController
            }
        }

        fun getController(): PreferenceController? = controller
    }
}
