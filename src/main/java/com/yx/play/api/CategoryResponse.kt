package com.yx.play.api

/**
 * One top category from get_type with the values of its five filter rows.
 */
class CategoryResponse(
    var orders: List<String> = emptyList(),
    var types: MutableList<CategoryType> = mutableListOf(),
    var vodAreas: List<String> = emptyList(),
    var vodLangs: List<String> = emptyList(),
    var vodYears: List<String> = emptyList()
)
