/*
 * Marks model types as Java Serializable without adding any members.
 */
package com.belmerix.weather.api.model

import java.io.Serializable

interface HurricaneModel : Serializable
