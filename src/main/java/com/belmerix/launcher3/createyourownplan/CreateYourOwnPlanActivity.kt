// PLACEHOLDER until branch plans lands
package com.belmerix.launcher3.createyourownplan

class CreateYourOwnPlanActivity : androidx.appcompat.app.AppCompatActivity()
