/*
 * Searches movies by keyword, with paging, through a blocking GET and returns the matched items as
 * a Result. Unlike page, the keyword is form-encoded before it enters the query. Parsing follows
 * the same typed-then-untyped sequence as the other endpoint objects, and only an envelope with
 * isSuccess true becomes Result.Success.
 */
package app.movies.remote

import app.network.ApiException
import app.network.ErrorType
import app.network.HttpClientProvider
import app.network.Result
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.GsonBuilder
import com.yx.play.api.SearchItemResponse
import com.yx.play.net.BaseResponseEntity
import okhttp3.Request
import java.net.URLEncoder

internal object SearchApi {
    fun search(keyword: String, page: Int) : Result<List<SearchItemResponse>> {
        return HttpClientProvider.getInstance().getClient()?.run {
            // URLEncoder applies form encoding, so "star wars" becomes star+wars and non-ASCII
            // characters become percent-escaped UTF-8 bytes. The URL is built before the try,
            // outside its handler.
            val url = "http://media.example/api/movies/search_movies?keywords=${URLEncoder.encode(keyword, "UTF-8")}&page=${page}"
            try {
                val request = Request.Builder()
                    .url(url)
                    .build()
                val response = this.newCall(request).execute()
                // A non-2xx reply closes the response unread and fails with
                // ErrorType.ERROR_COMMON.
                if (!response.isSuccessful) {
                    response.close()
                    return@run Result.Failure(ApiException(ErrorType.ERROR_COMMON))
                }
                val type = GsonUtils.getType(
                    BaseResponseEntity::class.java,
                    GsonUtils.getListType(
                        SearchItemResponse::class.java
                    )
                )
                var envelope: BaseResponseEntity<List<SearchItemResponse>>? = null
                response.body()?.string()?.run {
                    // A failure of the fallback parse leaves envelope null
                    try {
                        try {
                            val gson = GsonBuilder().serializeNulls().create()
                            envelope = GsonUtils.fromJson(gson, this, type)
                        } catch (ex: Exception) {
                            // Runs only when the typed parse throws. The envelope is read untyped,
                            // so it is kept only as a failure.
                            envelope = (GsonUtils.fromJson(this, BaseResponseEntity::class.java) as BaseResponseEntity<List<SearchItemResponse>>?)?.takeIf { !it.isSuccess }
                            ex.printStackTrace()
                        }
                    } catch (ignored: Throwable) {
                    }
                }
                // The bare return exits search itself. A null or empty body leaves envelope null,
                // so the result is a failure.
                return if (envelope == null || !envelope!!.isSuccess) {
                    Result.Failure(ApiException.create())
                } else {
                    Result.Success(envelope!!.data)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            return@run Result.Failure(ApiException.create())
        }?: Result.Failure(ApiException.create())
    }
}
