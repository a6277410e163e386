/*
 * Returns every record of the array as a list, or null when any element is null.
 */
package com.ralretix.widgets.models

// All images or NULL
fun Array<ImageRecord?>.validatedRecordsOrNull(): ArrayList<ImageRecord>? =
    ArrayList<ImageRecord>().also { destination ->
        this.forEach {
            if (it == null) return null
            destination.add(it)
        }
    }
