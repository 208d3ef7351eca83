// Stand-in for Realm Java's io.realm.RealmList (see Realm.kt): a list field of a model, stored with its owner.
package io.realm

/**
 * A plain ArrayList here, not Realm's live managed list.
 */
class RealmList<E> : ArrayList<E>()
