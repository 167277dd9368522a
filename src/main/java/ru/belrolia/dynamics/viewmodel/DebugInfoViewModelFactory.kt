package ru.belrolia.dynamics.viewmodel

import androidx.compose.runtime.Composable

/**
 * The debug info view model for a composition: the default implementation, remembered across
 * recompositions.
 */
@Composable
fun DebugInfoViewModel(): DebugInfoViewModel = rememberDebugInfoViewModelDefault()
