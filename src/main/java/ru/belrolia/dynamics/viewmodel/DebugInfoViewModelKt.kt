/*
 * Keeps one DebugInfoViewModelDefault across recompositions of the calling composable.
 */
package ru.belrolia.dynamics.viewmodel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun rememberDebugInfoViewModelDefault(): DebugInfoViewModel {
    return remember { DebugInfoViewModelDefault() }
}
