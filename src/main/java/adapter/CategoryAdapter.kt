package adapter

import com.chad.library.adapter.base.BaseBinderAdapter

/**
 * The adapter of a movie-grid filter row.
 */
class CategoryAdapter : BaseBinderAdapter()
