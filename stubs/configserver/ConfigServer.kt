// Stand-in for the config server (not reachable here): an HTTP server on this machine that
// answers the armada API's POS config download with the config that it is given, and keeps the
// requests that it gets. The app's config_server_url setting points at it.
package configserver

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress

class ConfigServer(private val config: String) {
    private val server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
    val requests = mutableListOf<String>()
    val url get() = "http://localhost:${server.address.port}/"

    init {
        server.createContext("/") { exchange ->
            val body = exchange.requestBody.readBytes().decodeToString()
            synchronized(requests) { requests.add("${exchange.requestURI.path} $body") }
            val found = exchange.requestMethod == "POST" && exchange.requestURI.path == "/armada/downloadMobilePosConfig"
            val answer = (if (found) config else "{}").toByteArray()
            exchange.sendResponseHeaders(if (found) 200 else 404, answer.size.toLong())
            exchange.responseBody.use { it.write(answer) }
        }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)
}
