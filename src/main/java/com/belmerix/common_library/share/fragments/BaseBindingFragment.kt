package com.belmerix.common_library.share.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

/** Fragment whose view is the data-binding layout [layoutRedId]; [binding] holds it while the view lives. */
abstract class BaseBindingFragment<B : ViewDataBinding> : Fragment() {

    abstract val layoutRedId: Int

    /**
     * Reading it before onCreateView has run throws UninitializedPropertyAccessException.
     */
    lateinit var binding: B

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Not attached to the container, because the fragment manager adds the returned root
        // itself.
        binding = DataBindingUtil.inflate(inflater, layoutRedId, container, false)
        return binding.root
    }
}
