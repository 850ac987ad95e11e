package shared

import app.HomeButtonListener
import common.WelcomePageDelegate

/** The welcome host's navigation: the Home button and the pages' requests to move on. */
interface WelcomeNavigationListener : HomeButtonListener, WelcomePageDelegate
