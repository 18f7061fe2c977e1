/*
 * View contract that also displays a list of Header entries.
 */
package app.views;

import app.mvp.base.BaseView;

import com.evtanix.usstock.entity.Header;

import java.util.List;

public interface HeaderListView extends BaseView {
    void showHeaders(List<Header> headers);
}
