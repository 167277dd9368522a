/*
 * Defines six fixed RGB colors: a lighter trio for the dark fallback color scheme and a darker
 * trio for the light one.
 */
package ru.belrolia.dynamics.activity.ui.theme

import androidx.compose.ui.graphics.Color

val Purple80 = Color(red = 208, green = 188, blue = 255)
val PurpleGrey80 = Color(red = 204, green = 194, blue = 220)
val Pink80 = Color(red = 239, green = 184, blue = 200)

val Purple40 = Color(red = 102, green = 80, blue = 164)
val PurpleGrey40 = Color(red = 98, green = 91, blue = 113)
val Pink40 = Color(red = 125, green = 82, blue = 96)
