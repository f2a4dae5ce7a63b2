/*
 * Drives the search page through the DtkSearchView it is given. initView wires the widgets,
 * loadData fetches hot words and categories, refreshData redraws the history, and doSearch stores
 * a word and opens the result page. Every request is built by body, runs on an IO thread and is
 * handled on the main thread. Every tag section is drawn by showTags, whose tag clicks, like
 * suggestion clicks, hand a word's name to view.setKeyword.
 */
package com.aldevia.shoppingguide.page.search.presenter;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevia.shoppingguide.data.local.SearchHistoryStore;
import com.aldevia.shoppingguide.model.BaseResponse;
import com.aldevia.shoppingguide.model.db.Goods_Search_Hot_New;
import com.aldevia.shoppingguide.network.ApiClient;
import com.aldevia.shoppingguide.network.ApiService;
import com.aldevia.shoppingguide.network.ParamUtil;
import com.aldevia.shoppingguide.page.search.DtkSearchView;
import com.aldevia.shoppingguide.page.search.SearchResultActivity;
import com.dataoke.shoppingguide.app266.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Search in the app: hot words (search/hot), categories (search/category) and the history as tags,
 * suggestions (search/suggest) while typing. A search records its keyword and opens the result
 * page; an empty keyword searches the hint, the name of the page's "intent_search_data_from".
 */
public class DtkSearchPresenterImpl implements DtkSearchPresenter {
    /**
     * Sole state of the presenter; every listener and RxJava callback reads its widgets and host
     * activity from here.
     */
    private DtkSearchView view;

    public DtkSearchPresenterImpl(DtkSearchView view) {
        this.view = view;
    }

    @Override
    public void initView() {
        // Null when the host intent carries no such extra, and then no hint is set. It is final so
        // the icon listener below can read it later.
        final Goods_Search_Hot_New hint = (Goods_Search_Hot_New) view.getHostIntent().getSerializableExtra("intent_search_data_from");
        if (hint != null) {
            view.getSearchInput().setHint(hint.getName());
        }
        view.getRightIconLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String keyword = view.getKeyword();
                // An empty input falls back to the hint's name, so an empty box with a hint named
                // A passes A on. With no hint the empty string is passed unchanged.
                if (keyword.isEmpty() && hint != null) {
                    keyword = hint.getName();
                }
                view.setKeyword(keyword);
            }
        });
        view.getSearchInput().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit with the trimmed text, so input of only spaces counts as
                // empty and just hides the suggestion panel without a request.
                loadSuggestions(s.toString().trim());
            }
        });
        view.getRelativeWordList().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                // The cast holds because loadSuggestions fills this list with an ArrayAdapter of
                // Strings.
                view.setKeyword((String) parent.getItemAtPosition(position));
            }
        });
        view.getClearHistoryLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the store alone leaves the old tags on screen; refreshData rebuilds the
                // history section from the store right after.
                SearchHistoryStore.clear(view.getHostActivity());
                refreshData();
            }
        });
    }

    @Override
    public void loadData() {
        ApiService service = ApiClient.getService("http://api.shop.example/");
        // Both requests use an empty keyword and run independently, so either section may appear
        // first, and a failure hides only its own section.
        loadTags(service.requestHotSearch(body("search/hot", "")), view.getHotListLayout(), view.getHotFlowLayout());
        loadTags(service.requestSearchCategory(body("search/category", "")), view.getCategoryListLayout(), view.getCategoryFlowLayout());
    }

    @Override
    public void refreshData() {
        view.getRelativeWordLayout().setVisibility(View.GONE);
        showTags(view.getHistoryListLayout(), view.getHistoryFlowLayout(), SearchHistoryStore.list(view.getHostActivity()));
    }

    @Override
    public void doSearch(Goods_Search_Hot_New hotSearch) {
        // The word goes to the history before the result page starts; only its name travels in the
        // intent.
        SearchHistoryStore.add(view.getHostActivity(), hotSearch);
        Intent intent = new Intent(view.getHostActivity(), SearchResultActivity.class);
        intent.putExtra("intent_search_keyword", hotSearch.getName());
        view.getHostActivity().startActivity(intent);
    }

    /**
     * Route and keyword are each passed through ParamUtil.encode, then ParamUtil.buildBody turns
     * that map, with the host activity, into the body sent.
     */
    private Map<String, String> body(String route, String keyword) {
        Map<String, Object> postBody = new HashMap<>();
        postBody.put("r", ParamUtil.encode(route));
        postBody.put("keyword", ParamUtil.encode(keyword));
        return ParamUtil.buildBody(postBody, view.getHostActivity());
    }

    private void loadTags(Observable<BaseResponse<List<Goods_Search_Hot_New>>> request, final LinearLayout section,
            final TagFlowLayout flow) {
        // The request runs on an IO thread while both callbacks run on the main thread, where view
        // changes must happen.
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<List<Goods_Search_Hot_New>>>() {
                    @Override
                    public void call(BaseResponse<List<Goods_Search_Hot_New>> response) {
                        showTags(section, flow, response.getData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed request hides the whole section; the flow layout keeps whatever
                        // adapter it had.
                        section.setVisibility(View.GONE);
                    }
                });
    }

    private void loadSuggestions(String keyword) {
        if (keyword.isEmpty()) {
            view.getRelativeWordLayout().setVisibility(View.GONE);
            return;
        }
        ApiClient.getService("http://api.shop.example/")
                .requestSearchSuggest(body("search/suggest", keyword))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<List<String>>>() {
                    @Override
                    public void call(BaseResponse<List<String>> response) {
                        List<String> words = response.getData();
                        // A fresh adapter per response replaces the previous list; the panel shows
                        // only when the server returned at least one word.
                        view.getRelativeWordList().setAdapter(new ArrayAdapter<>(view.getHostActivity(),
                                android.R.layout.simple_list_item_1, words));
                        view.getRelativeWordLayout().setVisibility(words.isEmpty() ? View.GONE : View.VISIBLE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.getRelativeWordLayout().setVisibility(View.GONE);
                    }
                });
    }

    /** Tags showing the words' describe; a tag searches its word's name. */
    private void showTags(LinearLayout section, TagFlowLayout flow, final List<Goods_Search_Hot_New> words) {
        // An empty list hides the section, though the flow still gets an empty adapter. Because
        // words is final, each tag click reads the list the adapter draws, so position 2 gives the
        // third word's name.
        section.setVisibility(words.isEmpty() ? View.GONE : View.VISIBLE);
        flow.setAdapter(new TagAdapter<Goods_Search_Hot_New>(words) {
            @Override
            public View getView(FlowLayout parent, int position, Goods_Search_Hot_New word) {
                // Inflated against the flow layout for its layout params but not attached, because
                // TagFlowLayout adds the returned view itself.
                TextView tag = (TextView) LayoutInflater.from(view.getHostActivity()).inflate(R.layout.item_search_tag, parent, false);
                tag.setText(word.getDescribe());
                return tag;
            }
        });
        flow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View tag, int position, FlowLayout parent) {
                view.setKeyword(words.get(position).getName());
                return true;
            }
        });
    }
}
