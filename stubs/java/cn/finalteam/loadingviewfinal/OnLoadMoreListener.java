// Stand-in for the loadingviewfinal library (cn.finalteam.loadingviewfinal, not served by Maven
// Central): told when a list has been scrolled to its end and more pages are available.
package cn.finalteam.loadingviewfinal;

public interface OnLoadMoreListener {
    void loadMore();
}
