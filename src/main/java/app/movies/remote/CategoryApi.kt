/*
 * Fetches the movie category list with one blocking GET on the shared HTTP client and turns the
 * reply into a Result. The call runs on the calling thread, so callers must keep it off any thread
 * that may not block. A missing client, a non-2xx status, a thrown exception, an unparsable body
 * and an envelope whose isSuccess is false each end in Result.Failure. Only a parsed envelope with
 * isSuccess true yields Result.Success with its data.
 */
package app.movies.remote

import app.network.ApiException
import app.network.ErrorType
import app.network.HttpClientProvider
import app.network.Result
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.GsonBuilder
import com.yx.play.api.CategoryResponse
import com.yx.play.api.CategoryType
import com.yx.play.net.BaseResponseEntity
import okhttp3.Request

internal object CategoryApi {
    fun fetchCategories(): Result<List<CategoryResponse>> {
        // Inside this block a bare return leaves fetchCategories at once, while return@run only
        // gives the block's value. When getClient returns null the block is skipped and the
        // trailing elvis supplies the failure.
        return HttpClientProvider.getInstance().getClient()?.run {
            try {
                val request = Request.Builder()
                    .url("http://media.example/api/movies/get_type")
                    .build()
                val response = this.newCall(request).execute()
                // Non-2xx statuses are the only case that fails with ErrorType.ERROR_COMMON; every
                // other failure uses ApiException.create().
                if (!response.isSuccessful) {
                    response.close()
                    return@run Result.Failure(ApiException(ErrorType.ERROR_COMMON))
                }
                // List<CategoryResponse> and List<CategoryType> are passed as the envelope's type
                // arguments for the typed parse.
                val type = GsonUtils.getType(
                    BaseResponseEntity::class.java,
                    GsonUtils.getListType(
                        CategoryResponse::class.java
                    ),
                    GsonUtils.getListType(
                        CategoryType::class.java
                    )
                )
                var envelope: BaseResponseEntity<List<CategoryResponse>>? = null
                response.body()?.string()?.run {
                    // A failure of the fallback parse leaves envelope null
                    try {
                        try {
                            val gson = GsonBuilder().serializeNulls().create()
                            envelope = GsonUtils.fromJson(gson, this, type)
                        } catch (ex: Exception) {
                            // Reached only when the typed parse throws: the envelope is read
                            // without type arguments, so it is kept only as a failure.
                            envelope = (GsonUtils.fromJson(this, BaseResponseEntity::class.java) as BaseResponseEntity<List<CategoryResponse>>?)?.takeIf { !it.isSuccess }
                            ex.printStackTrace()
                        }
                    } catch (ignored: Throwable) {
                    }
                }
                return if (envelope == null || !envelope!!.isSuccess) {
                    Result.Failure(ApiException.create())
                } else {
                    Result.Success(envelope!!.data)
                }
            } catch (ex: Exception) {
                // Errors from execute or from reading the body are printed here, then fall through
                // to the generic failure below.
                ex.printStackTrace()
            }
            return@run Result.Failure(ApiException.create())
        } ?: Result.Failure(ApiException.create())
    }

}
