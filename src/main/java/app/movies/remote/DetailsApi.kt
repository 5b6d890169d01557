/*
 * Loads the details of one movie by id through a blocking GET on the shared client and returns the
 * envelope's data as a Result. The id is placed in the query unencoded. The body is parsed with a
 * type that names DetailsItemResponse and DetailsItemPlayResponse as the envelope's type
 * arguments. When that parse throws, the untyped envelope is kept only to report failure.
 */
package app.movies.remote

import app.network.ApiException
import app.network.ErrorType
import app.network.HttpClientProvider
import app.network.Result
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.GsonBuilder
import com.yx.play.api.DetailsItemPlayResponse
import com.yx.play.api.DetailsItemResponse
import com.yx.play.net.BaseResponseEntity
import okhttp3.Request

internal object DetailsApi {
    fun fetchDetails(id:String): Result<DetailsItemResponse> {
        // When getClient returns null the block is skipped and the trailing elvis yields a
        // failure.
        return HttpClientProvider.getInstance().getClient()?.run {
            val url = "http://media.example/api/movies/get_detail?id=${id}"
            try {
                val request = Request.Builder()
                    .url(url)
                    .build()
                val response = this.newCall(request).execute()
                // Non-2xx replies close the response unread and fail with ErrorType.ERROR_COMMON,
                // the only failure that carries that type.
                if (!response.isSuccessful) {
                    response.close()
                    return@run Result.Failure(ApiException(ErrorType.ERROR_COMMON))
                }
                val type = GsonUtils.getType(
                    BaseResponseEntity::class.java,
                    DetailsItemResponse::class.java,
                    DetailsItemPlayResponse::class.java
                )
                var envelope: BaseResponseEntity<DetailsItemResponse>? = null
                response.body()?.string()?.run {
                    // A failure of the fallback parse leaves envelope null
                    try {
                        try {
                            val gson = GsonBuilder().serializeNulls().create()
                            envelope = GsonUtils.fromJson(gson, this, type)
                        } catch (ex: Exception) {
                            // Runs only when the typed parse throws. The envelope is read untyped,
                            // so it is kept only as a failure.
                            envelope = (GsonUtils.fromJson(this, BaseResponseEntity::class.java) as BaseResponseEntity<DetailsItemResponse>?)?.takeIf { !it.isSuccess }
                            ex.printStackTrace()
                        }
                    } catch (ignored: Throwable) {
                    }
                }
                // The bare return leaves fetchDetails. A null envelope, from a missing or empty
                // body or from a failed parse, also lands in the failure branch.
                return if (envelope == null || !envelope!!.isSuccess) {
                    Result.Failure(ApiException.create())
                } else {
                    Result.Success(envelope!!.data)
                }
            } catch (ex: Exception) {
                // Exceptions from execute or from reading the body are printed and fall through to
                // the generic failure below.
                ex.printStackTrace()
            }
            return@run Result.Failure(ApiException.create())
        }?: Result.Failure(ApiException.create())
    }
}
