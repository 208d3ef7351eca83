// Stand-in for firebase-common-ktx's Firebase object (Google Maven only): the receiver of the Firebase.* extensions.
package com.google.firebase.ktx

object Firebase
