/*
 * Inflates the settings layout and fills its own toolbar with the settings menu, turning the
 * media_route_button item into a Cast route button. onCreateOptionsMenu does the same for a menu
 * the framework passes in.
 */
package com.garvolor.casts.lib.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.games.FragmentSettingsBinding
import com.garvolor.casts.lib.R
import com.google.android.gms.cast.framework.CastButtonFactory

class SettingsFragment : Fragment() {

    lateinit var binding: FragmentSettingsBinding

    private fun setupMenu() {
        binding.toolbar.inflateMenu(R.menu.settings_menu)
        CastButtonFactory.setUpMediaRouteButton(requireContext(), binding.toolbar.menu, R.id.media_route_button)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.settings_menu, menu)
        CastButtonFactory.setUpMediaRouteButton(requireContext(), menu, R.id.media_route_button)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is lateinit, so setupMenu must run after this assignment or accessing the
        // toolbar throws.
        binding = FragmentSettingsBinding.inflate(inflater)
        setupMenu()
        return binding.root
    }
}
