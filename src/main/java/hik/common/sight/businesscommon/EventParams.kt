/*
 * Builds a new HashMap of analytics parameters on each call, converting Int values to strings.
 */
package hik.common.sight.businesscommon

object EventParams {

    fun createIntParam(key: String, value: Int): HashMap<String, String> {
        val params = HashMap<String, String>()
        params[key] = value.toString()
        return params
    }

    /**
     * Equal keys collapse into one entry: createIntParams("a", 1, "a", 2) yields {a=2}.
     */
    fun createIntParams(key1: String, value1: Int, key2: String, value2: Int): HashMap<String, String> {
        val params = HashMap<String, String>()
        params[key1] = value1.toString()
        params[key2] = value2.toString()
        return params
    }

    fun createStringParam(key:String, value:String): HashMap<String, String> {
        val params = HashMap<String, String>()
        params[key] = value
        return params
    }
}
