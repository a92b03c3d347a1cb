/*
 * Asks for the next page when a linear list has been scrolled to its end. onScrolled calls
 * loadNextPage only while isLoading and isLastPage are both false. Nothing here sets isLoading to
 * true, so the caller must set it when a load starts, or every scroll event near the end calls
 * loadNextPage again. pageLoaded clears isLoading, and defaultState resets both flags for a fresh
 * list.
 */
package admin.draveren.me.rw_operator.view.main.history.pagination

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class PaginationScrollListener(val pageSize: Int) : RecyclerView.OnScrollListener() {
    var isLoading = false

    var isLastPage = false

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val layoutManager = recyclerView.layoutManager
        if (layoutManager != null && layoutManager is LinearLayoutManager) {
            val visibleItemCount = layoutManager.childCount
            val totalItemCount = layoutManager.itemCount
            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            if (!isLastPage && !isLoading) {
                // Example: 5 rows shown from position 15 out of 20 items gives 5 + 15 >= 20, so it
                // fires. The pageSize check stops a first load shorter than a page, such as 8
                // items with pageSize 10, from asking for more.
                if (visibleItemCount + firstVisibleItemPosition >= totalItemCount
                    && firstVisibleItemPosition >= 0
                    && totalItemCount >= pageSize) {
                    loadNextPage()
                }
            }
        }
    }

    protected abstract fun loadNextPage()


    fun pageLoaded() {
        isLoading = false
    }

    fun defaultState() {
        isLoading = false
        isLastPage = false
    }
}
