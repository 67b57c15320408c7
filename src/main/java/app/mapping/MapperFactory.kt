/*
 * Each create call builds a new Mapper with a default Gson.
 */
package app.mapping

import app.json.Mapper
import com.google.gson.Gson

object MapperFactory {
    @JvmStatic
    fun create(): Mapper = Mapper(Gson())
}
