// Stand-in for the app's backend behind ApiService (the real one cannot be had); it answers for real.
package backend

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/** Loopback server: form-encoded POSTs in, {code, msg, data} JSON out. */
class BackendServer(private val adInfoFile: File, private val port0: Int = 0) {
    private val gson = GsonBuilder().serializeNulls().create()
    private val lock = Object()
    private val forms = ConcurrentHashMap<String, MutableList<Map<String, String>>>()
    private val userList = CopyOnWriteArrayList<Map<String, Any?>>()
    private var server: HttpServer? = null

    val port: Int get() = server!!.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port"
    /** Tourist users created so far, oldest first. */
    val users: List<Map<String, Any?>> get() = userList.toList()
    /** Runs on the request's thread before each tourist registration; set only by a test's own call. */
    @Volatile var beforeTourist: () -> Unit = {}

    fun start(): BackendServer {
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", port0), 0)
        s.createContext("/") { handle(it) }
        s.executor = Executors.newCachedThreadPool { r -> Thread(r, "backend").apply { isDaemon = true } }
        s.start()
        server = s
        return this
    }

    fun stop() { server?.stop(0) }

    /** Forms received on [path], in arrival order (a copy). */
    fun received(path: String): List<Map<String, String>> = forms[path]?.toList() ?: emptyList()

    fun awaitReceived(path: String, count: Int, timeoutMs: Long): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        synchronized(lock) {
            while (received(path).size < count) {
                val left = end - System.currentTimeMillis()
                if (left <= 0) return false
                lock.wait(left)
            }
        }
        return true
    }

    private fun handle(ex: HttpExchange) = ex.use {
        val path = ex.requestURI.path
        val (status, body) = try {
            val form = parseForm(ex.requestBody.readBytes().toString(Charsets.UTF_8))
            when (path) {
                "/api/customer/registerTourist" -> { beforeTourist(); 200 to ok(registerTourist()) }
                "/api/action/v3/adInfo" -> 200 to adInfo()
                "/api/device/report", "/api/action/v3/report" -> {
                    println("backend $path $form")
                    forms.computeIfAbsent(path) { CopyOnWriteArrayList() }.add(form)
                    synchronized(lock) { lock.notifyAll() }
                    200 to ok(null)
                }
                else -> 404 to err(404, "not found: $path")
            }
        } catch (e: Exception) {
            500 to err(500, e.toString())
        }
        val bytes = body.toByteArray(Charsets.UTF_8)
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    private fun registerTourist(): Map<String, Any?> {
        val uuid = UUID.randomUUID().toString()
        val user = linkedMapOf<String, Any?>(
            "uuid" to uuid, "login_type" to 0, "avatar" to "",
            "nickname" to "游客" + uuid.take(6),
            "token" to UUID.randomUUID().toString().replace("-", "")
        )
        userList.add(user)
        return user
    }

    /** The data file is read at each request; an object with a top-level "code" is a whole answer, sent as is. */
    private fun adInfo(): String {
        val json = JsonParser.parseString(adInfoFile.readText(Charsets.UTF_8))
        if ((json as? JsonObject)?.has("code") == true) return json.toString()
        val res = JsonObject()
        res.addProperty("code", 200); res.addProperty("msg", "ok"); res.add("data", json)
        return gson.toJson(res)
    }

    private fun ok(data: Any?) = gson.toJson(mapOf("code" to 200, "msg" to "ok", "data" to data))
    private fun err(code: Int, msg: String) = gson.toJson(mapOf("code" to code, "msg" to msg, "data" to null))

    private fun parseForm(s: String): Map<String, String> = s.split('&').filter { it.isNotEmpty() }.associate {
        val i = it.indexOf('=')
        val k = if (i < 0) it else it.substring(0, i)
        val v = if (i < 0) "" else it.substring(i + 1)
        URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
    }
}

/** Runs the backend by hand: port from args[0] (default 8080), data file stubs/backend/adInfo.json. */
fun main(args: Array<String>) {
    val s = BackendServer(File("stubs/backend/adInfo.json"), args.getOrNull(0)?.toInt() ?: 8080).start()
    println("backend listening on ${s.baseUrl}")
    Thread.currentThread().join()
}
