// Stand-in for com.google.firebase.firestore.PropertyName (firebase-firestore, not served here): names the
// document field of a property.
package com.google.firebase.firestore

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER, AnnotationTarget.FIELD, AnnotationTarget.FUNCTION)
annotation class PropertyName(val value: String)
