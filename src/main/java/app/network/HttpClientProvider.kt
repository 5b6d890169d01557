/*
 * Hands out one shared OkHttp client through a lazily created singleton provider. On its first
 * call, getClient builds the client with 60-second connect, write and read timeouts and basic
 * request logging. Later calls return that same client.
 */
package app.network

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

class HttpClientProvider {
    companion object {
        private var instance: HttpClientProvider? = null

        fun getInstance(): HttpClientProvider {
            // The outer check skips the lock once the provider exists. The inner check stops two
            // threads that both passed it from each making a provider.
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = HttpClientProvider()
                    }
                }
            }
            return instance!!
        }
    }

    private var client: OkHttpClient? = null

    private fun initClient() {
        client = OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(
                HttpLoggingInterceptor()
                    .setLevel(HttpLoggingInterceptor.Level.BASIC)
            )
            .build()
    }

    fun getClient(): OkHttpClient? {
        if (client == null) {
            initClient()
        }
        return client
    }
}
