/*
 * List-view contract: page requests by number, plus an end-of-list signal.
 */
package com.pelvizo.luckgo.base;

public interface IBaseListView<T> extends IBaseView<T> {

    void onLoadData(int startIndex);

    void onShowNoMore();

}
