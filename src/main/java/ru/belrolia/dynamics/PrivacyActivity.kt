/*
 * Declares a screen that adds nothing to PrivacyActivityNoHistory.
 */
package ru.belrolia.dynamics

class PrivacyActivity : PrivacyActivityNoHistory()
