/*
 * Fetches one page of the movie ranking with a blocking GET and maps the response envelope to a
 * Result that holds a list of RankItemResponse. The page number goes into the query as given. The
 * status, parse and envelope checks run in that order, and if any of them fails the result is
 * Result.Failure rather than a thrown exception.
 */
package app.movies.remote

import app.network.ApiException
import app.network.ErrorType
import app.network.HttpClientProvider
import app.network.Result
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.GsonBuilder
import com.yx.play.api.RankItemResponse
import com.yx.play.net.BaseResponseEntity
import okhttp3.Request

internal object RankApi {
    fun fetchRank(page: Int) : Result<List<RankItemResponse>> {
        // If there is no client, the elvis at the end of the block returns a failure.
        return HttpClientProvider.getInstance().getClient()?.run {
            val url = "http://media.example/api/movies/get_rank?page=${page}"
            try {
                val request = Request.Builder()
                    .url(url)
                    .build()
                val response = this.newCall(request).execute()
                // Only this branch uses ErrorType.ERROR_COMMON, and the body is closed without
                // being read.
                if (!response.isSuccessful) {
                    response.close()
                    return@run Result.Failure(ApiException(ErrorType.ERROR_COMMON))
                }
                val type = GsonUtils.getType(
                    BaseResponseEntity::class.java,
                    GsonUtils.getListType(
                        RankItemResponse::class.java
                    )
                )
                var envelope: BaseResponseEntity<List<RankItemResponse>>? = null
                // string() reads the whole body into memory and closes it. An IOException from it
                // is caught by the outer handler, not the inner ones.
                response.body()?.string()?.run {
                    // A failure of the fallback parse leaves envelope null
                    try {
                        try {
                            val gson = GsonBuilder().serializeNulls().create()
                            envelope = GsonUtils.fromJson(gson, this, type)
                        } catch (ex: Exception) {
                            // Runs only when the typed parse throws. The envelope is read untyped,
                            // so it is kept only as a failure.
                            envelope = (GsonUtils.fromJson(this, BaseResponseEntity::class.java) as BaseResponseEntity<List<RankItemResponse>>?)?.takeIf { !it.isSuccess }
                            ex.printStackTrace()
                        }
                    } catch (ignored: Throwable) {
                    }
                }
                // Success needs both a parsed envelope and isSuccess true; its data is passed
                // through as parsed, and the bare return exits fetchRank itself.
                return if (envelope == null || !envelope!!.isSuccess) {
                    Result.Failure(ApiException.create())
                } else {
                    Result.Success(envelope!!.data)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            return@run Result.Failure(ApiException.create())
        } ?: Result.Failure(ApiException.create())
    }
}
