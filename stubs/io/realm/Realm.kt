// Stand-in for Realm Java (io.realm), whose native core the JVM can't load: objects kept in memory and in one JSON file per configuration, queried, sorted and migrated in plain Kotlin.
package io.realm

import android.content.Context
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Semaphore
import kotlinx.coroutines.flow.MutableStateFlow

class Realm private constructor(internal val store: RealmStore) {

    fun interface Transaction {
        fun execute(realm: Realm)
    }

    @Volatile
    private var closed = false

    private fun checkOpen() = check(!closed) { "This Realm instance has already been closed, making it unusable." }

    fun <E : RealmObject> where(clazz: Class<E>): RealmQuery<E> {
        checkOpen()
        return RealmQuery(this, clazz)
    }

    fun beginTransaction() {
        checkOpen()
        store.begin()
    }

    fun commitTransaction() {
        checkOpen()
        store.commit()
    }

    fun cancelTransaction() = store.cancel()

    /** Runs [transaction] in a write transaction: committed when it returns, rolled back when it throws. */
    fun executeTransaction(transaction: Transaction) {
        beginTransaction()
        try {
            transaction.execute(this)
            commitTransaction()
        } catch (e: Throwable) {
            if (store.inTransaction()) cancelTransaction()
            throw e
        }
    }

    /** Stores a copy of [obj] and returns that managed copy; [obj] itself stays unmanaged. */
    fun <E : RealmObject> copyToRealm(obj: E): E {
        checkOpen()
        return store.add(obj)
    }

    /** The models have no primary key, so this inserts like [copyToRealm]. */
    fun <E : RealmObject> insertOrUpdate(obj: E) {
        copyToRealm(obj)
    }

    /** A detached deep copy that stays readable after [close]. */
    fun <E : RealmObject> copyFromRealm(obj: E): E = store.detach(obj)

    /**
     * Unmanaged or deleted objects are copied too here; Realm throws for them.
     */
    fun <E : RealmObject> copyFromRealm(objects: Iterable<E>): MutableList<E> = objects.mapTo(ArrayList()) { store.detach(it) }

    fun close() {
        // Only this instance is marked closed; the store, its objects and other instances stay
        // usable, whereas Realm counts instances per thread and its managed objects throw once the
        // last one is closed.
        closed = true
    }

    companion object {
        @Volatile
        private var filesDir: File? = null

        @Volatile
        private var defaultConfiguration: RealmConfiguration? = null
        private val stores = ConcurrentHashMap<String, RealmStore>()

        @JvmStatic
        fun init(context: Context) {
            filesDir = context.applicationContext.filesDir
        }

        @JvmStatic
        fun setDefaultConfiguration(configuration: RealmConfiguration) {
            defaultConfiguration = configuration
        }

        @JvmStatic
        fun getDefaultInstance(): Realm {
            val dir = checkNotNull(filesDir) { "Call `Realm.init(Context)` before calling this method." }
            val config = defaultConfiguration ?: RealmConfiguration.Builder().build()
            val file = File(dir, config.name)
            // Every call makes a new instance over one shared store per file, usable from any
            // thread; Realm instead caches and reference-counts instances per thread and throws
            // when one is used from another thread.
            return Realm(stores.computeIfAbsent(file.absolutePath) { RealmStore(file, config) })
        }
    }
}

/** One table: raw JSON rows until a model class first reads or writes it, then live objects. */
internal class Table(val fields: MutableList<String>, var rows: MutableList<JsonObject>?) {
    var objects: MutableList<RealmObject>? = null
}

/** The shared state behind every [Realm] opened on one file. */
internal class RealmStore(private val file: File, config: RealmConfiguration) {
    val tables = LinkedHashMap<String, Table>()
    val changes = MutableStateFlow(0L)
    private var version = config.schemaVersion
    private val writeLock = Semaphore(1)

    @Volatile
    private var writer: Thread? = null
    private var snapshot: Map<String, Pair<List<RealmObject>?, List<JsonObject>>>? = null

    init {
        if (file.exists()) {
            val root = JsonParser.parseString(file.readText()).asJsonObject
            val stored = root.get("schemaVersion").asLong
            for ((name, t) in root.getAsJsonObject("tables").entrySet()) {
                val table = t.asJsonObject
                tables[name] = Table(table.getAsJsonArray("fields").mapTo(ArrayList()) { it.asString },
                        table.getAsJsonArray("rows").mapTo(ArrayList()) { it.asJsonObject })
            }
            require(stored <= version) { "Provided schema version $version is less than last set version $stored." }
            if (stored < version) {
                val migration = checkNotNull(config.migration) {
                    "Migration is required due to schema version change from $stored to $version, but no migration is set."
                }
                migration.migrate(DynamicRealm(this), stored, version)
                write()
            }
        }
    }

    fun inTransaction() = writer != null

    fun begin() {
        check(writer !== Thread.currentThread()) { "The Realm is already in a write transaction. Nested transactions are not allowed." }
        writeLock.acquire()
        writer = Thread.currentThread()
        synchronized(this) {
            snapshot = tables.mapValues { (_, t) -> t.objects?.toList() to (t.objects?.map { toJson(it) } ?: t.rows!!.map { it.deepCopy() }) }
        }
    }

    fun commit() {
        check(inTransaction()) { "Changing Realm data can only be done from inside a transaction." }
        synchronized(this) { write() }
        end()
        changes.value = changes.value + 1
    }

    fun cancel() {
        check(inTransaction()) { "Can't cancel a non-existing write transaction." }
        synchronized(this) {
            val before = snapshot!!
            tables.keys.retainAll(before.keys)
            for ((name, state) in before) {
                val table = tables.getValue(name)
                val (objects, rows) = state
                if (objects == null) {
                    table.objects = null
                    table.rows = rows.toMutableList()
                } else {
                    objects.zip(rows).forEach { (obj, row) -> restore(obj, row) }
                    table.objects = objects.toMutableList()
                }
            }
        }
        end()
    }

    private fun end() {
        snapshot = null
        writer = null
        writeLock.release()
    }

    private fun checkWrite() = check(writer === Thread.currentThread()) {
        "Cannot modify managed objects outside of a write transaction."
    }

    @Synchronized
    fun <E : RealmObject> objects(clazz: Class<E>): List<E> {
        val table = tables.getOrPut(clazz.simpleName) { Table(ArrayList(), ArrayList()) }
        val objects = table.objects ?: table.rows!!.mapTo(ArrayList<RealmObject>()) { row ->
            gson.fromJson(row, clazz).also { it.realmStore = this }
        }.also {
            table.objects = it
            table.rows = null
            table.fields.clear()
            // The field list is taken from the model without comparing it to the stored one, where
            // Realm throws RealmMigrationNeededException on a mismatch.
            persistedFields(clazz).mapTo(table.fields) { f -> f.name }
        }
        @Suppress("UNCHECKED_CAST")
        return objects.toList() as List<E>
    }

    fun <E : RealmObject> add(obj: E): E {
        if (obj.realmStore === this && !obj.removed) return obj
        checkWrite()
        objects(obj.javaClass)
        // The managed copy is a plain object: setting its fields isn't checked for a transaction
        // here, though Realm throws outside one, and such changes are saved with the next commit.
        val copy = detach(obj).also { it.realmStore = this }
        synchronized(this) { tables.getValue(obj.javaClass.simpleName).objects!!.add(copy) }
        return copy
    }

    fun delete(obj: RealmObject) {
        checkWrite()
        synchronized(this) { tables[obj.javaClass.simpleName]?.objects?.remove(obj) }
        obj.removed = true
    }

    fun <E : RealmObject> detach(obj: E): E = gson.fromJson(toJson(obj), obj.javaClass)

    private fun toJson(obj: RealmObject): JsonObject = gson.toJsonTree(obj).asJsonObject

    private fun restore(obj: RealmObject, row: JsonObject) {
        val saved = gson.fromJson(row, obj.javaClass)
        persistedFields(obj.javaClass).forEach { it.set(obj, it.get(saved)) }
        obj.removed = false
    }

    private fun write() {
        val out = JsonObject()
        for ((name, table) in tables) {
            out.add(name, JsonObject().apply {
                add("fields", JsonArray().apply { table.fields.forEach { add(it) } })
                add("rows", JsonArray().apply { (table.objects?.map { toJson(it) } ?: table.rows!!).forEach { add(it) } })
            })
        }
        file.parentFile?.mkdirs()
        file.writeText(JsonObject().apply {
            addProperty("schemaVersion", version)
            add("tables", out)
        }.toString())
    }

    companion object {
        val gson = GsonBuilder().serializeNulls().create()!!

        /** The stored fields of a model: every instance field declared below RealmObject. */
        fun persistedFields(clazz: Class<*>): List<Field> {
            val fields = ArrayList<Field>()
            var c: Class<*>? = clazz
            while (c != null && c != RealmObject::class.java) {
                c.declaredFields.filterTo(fields) { !Modifier.isStatic(it.modifiers) && !Modifier.isTransient(it.modifiers) }
                c = c.superclass
            }
            fields.forEach { it.isAccessible = true }
            return fields
        }

        fun field(clazz: Class<*>, name: String): Field = persistedFields(clazz).firstOrNull { it.name == name }
                ?: throw IllegalArgumentException("Invalid query: field '$name' not found in class '${clazz.simpleName}'.")
    }
}
