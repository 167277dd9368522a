/*
 * Wraps a non-null list of Attachment values in a single data class, which, unlike Attachment, is
 * not Parcelable.
 */
package ru.belrolia.dynamics.model

data class Attachments(val attachments: List<Attachment>)
