/*
 * Holds a feed's links and its OpenSearch paging values. No field has a setter, so each is filled
 * only by writing the field by name. Each getter returns null when the feed had no matching
 * element.
 */
package com.huawei.ott.elife.facade.entity.atom;

import com.huawei.ott.elife.facade.entity.openSearch.OpenSearchItemsPerPage;
import com.huawei.ott.elife.facade.entity.openSearch.OpenSearchStartIndex;
import com.huawei.ott.elife.facade.entity.openSearch.OpenSearchTotalResults;

import java.util.ArrayList;

/**
 * Atom feed: its links and the OpenSearch paging counts. As in Entry, a child named prefix:name
 * fills the field prefix_name.
 */
public class Feed {
	/**
	 * The list is null rather than empty when nothing filled it, so check for null before looking
	 * for a rel such as next.
	 */
	private ArrayList<Link> link;

	private OpenSearchTotalResults openSearch_totalResults;

	private OpenSearchStartIndex openSearch_startIndex;

	private OpenSearchItemsPerPage openSearch_itemsPerPage;

	public ArrayList<Link> getLink() {
		return link;
	}

	public OpenSearchTotalResults getOpenSearch_totalResults() {
		return openSearch_totalResults;
	}

	public OpenSearchStartIndex getOpenSearch_startIndex() {
		return openSearch_startIndex;
	}

	public OpenSearchItemsPerPage getOpenSearch_itemsPerPage() {
		return openSearch_itemsPerPage;
	}
}
