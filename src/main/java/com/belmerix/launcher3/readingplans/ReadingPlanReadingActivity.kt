// PLACEHOLDER until branch plans lands
package com.belmerix.launcher3.readingplans

class ReadingPlanReadingActivity : androidx.appcompat.app.AppCompatActivity()
