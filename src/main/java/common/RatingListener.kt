package common

import com.stepstone.apprating.listener.RatingDialogListener

/** The buttons of the app rating dialog, as the hosting activity receives them. */
interface RatingListener : RatingDialogListener
