/*
 * Hosts a search screen whose presenter is handed, through the DtkSearchView getters, the search
 * bar, the hot, category and history tag groups and a relative-word list. Views are bound in
 * onCreateView and unbound in onDestroyView. initViews marks the fragment prepared and tries
 * lazyLoad, which runs presenter.initView and then loadData a single time once the page is also
 * visible. Every later onVisible asks the presenter to refresh, and setKeyword starts a search
 * with the given text.
 */
package com.aldevia.shoppingguide.page.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app266.R;
import com.aldevia.shoppingguide.model.db.Goods_Search_Hot_New;
import com.aldevia.shoppingguide.page.search.presenter.DtkSearchPresenter;
import com.aldevia.shoppingguide.page.search.presenter.DtkSearchPresenterImpl;
import com.aldevia.shoppingguide.ui.fragment.base.BaseFragment;
import com.aldevia.shoppingguide.ui.widget.CleanableEditText;
import com.aldevia.shoppingguide.util.helper.KeyboardUtils;
import com.xckj.stat.sdk.helper.AnalyticsHelper;
import com.zhy.view.flowlayout.TagFlowLayout;

public class DtkSearchFragment extends BaseFragment implements OnLoadMoreListener,
        OnItemClickListener, DtkSearchView
{
    private static String TAG = DtkSearchFragment.class.getSimpleName();

    @Bind(R.id.linear_left_back)
    LinearLayout linear_left_back;
    @Bind(R.id.edt_search_keyword)
    CleanableEditText edtSearchKeyword;

    @Bind(R.id.linear_search_keyword_bac)
    LinearLayout linearSearchEditBac;
    @Bind(R.id.linear_search_keyword_tv_bac)
    LinearLayout linearSearchTvBac;
    @Bind(R.id.tv_search_keyword)
    TextView tvSearchKeyword;
    @Bind(R.id.linear_right_icon_search)
    LinearLayout linearRightIconSearch;

    @Bind(R.id.layout_search_word_relative)
    RelativeLayout layout_search_word_relative;
    @Bind(R.id.list_relative_search_word)
    ListView list_relative_search_word;
    @Bind(R.id.search_history_scrollview)
    ScrollView searchHistoryScrollview;

    /*热门搜索*/
    @Bind(R.id.linear_hot_list)
    LinearLayout linearHotList;
    @Bind(R.id.tv_search_hot)
    TextView tvSearchHot;
    @Bind(R.id.flowlayout_search_hot)
    TagFlowLayout flowlayoutSearchHot;
    /*热门分类*/
    @Bind(R.id.linear_category_list)
    LinearLayout linearCategoryList;
    @Bind(R.id.tv_search_category)
    TextView tvSearchCategory;
    @Bind(R.id.flowlayout_search_category)
    TagFlowLayout flowlayoutSearchCategory;
    /*搜索历史*/
    @Bind(R.id.linear_history_list)
    LinearLayout linearHistoryList;
    @Bind(R.id.tv_search_history)
    TextView tvSearchHistory;
    @Bind(R.id.flowlayout_search_history)
    TagFlowLayout flowlayoutSearchHistory;
    @Bind(R.id.linear_clear_history)
    LinearLayout linearClearHistory;

    /**
     * Created in initPresenter and used without null checks in onVisible, lazyLoad and setKeyword,
     * so it must exist before any of them runs.
     */
    private DtkSearchPresenter presenter;

    @Override
    public void onItemClick(int position)
    {

    }

    @Override
    public void onLoadMore()
    {

    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
    }

    /**
     * Stores the category under "category_tag"; nothing in this class reads it.
     */
    public static DtkSearchFragment newInstance(String category)
    {
        Bundle args = new Bundle();
        args.putString("category_tag", category);

        DtkSearchFragment fragment = new DtkSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    /* Presenter start*/
    @Override
    public void onVisible()
    {
        super.onVisible();
        // Refreshes each time the page becomes visible, unlike the one-time load in lazyLoad.
        presenter.refreshData();
    }

    @Override
    protected void onInvisible()
    {
        super.onInvisible();
        // Page end is reported only if the base class marks the page as started. Unlike
        // AllSearchFragment, no resume flag is cleared here.
        if (isPageStarted)
        {
            AnalyticsHelper.onPageEnd();
        }
    }

    /**
     * Set after the first lazyLoad that passes its check, and never reset in this class, not even
     * in onDestroyView. So initView and loadData run at most once per instance.
     */
    private boolean dataLoaded = false;

    @Override
    protected void lazyLoad()
    {
        if (isVisibleToUser && isPrepared && !dataLoaded)
        {
            // initView runs before loadData in the same call, and dataLoaded is set only after
            // both have been called.
            presenter.initView();
            presenter.loadData();
            dataLoaded = true;
        }
    }

    @Override
    public void initPresenter()
    {
        presenter = new DtkSearchPresenterImpl(this);
    }

    public String getKeyword()
    {
        if (edtSearchKeyword != null)
        {
            String keyword = edtSearchKeyword.getText().toString();
            // Returns the trimmed edit text, e.g. " dress " gives "dress", or the empty string
            // while the view is unbound.
            keyword = keyword + "";
            return keyword.trim();
        } else
        {
            return "";
        }
    }

    @Override
    public Activity getHostActivity()
    {
        return mActivity;
    }

    /**
     * Reads the intent of the host activity, so the fragment must be attached when the presenter
     * calls this.
     */
    @Override
    public Intent getHostIntent()
    {
        return mActivity.getIntent();
    }

    @Override
    public CleanableEditText getSearchInput()
    {
        return edtSearchKeyword;
    }

    @Override
    public LinearLayout getTvBackLayout()
    {
        return linearSearchTvBac;
    }

    @Override
    public TextView getKeywordTextView()
    {
        return tvSearchKeyword;
    }

    @Override
    public LinearLayout getRightIconLayout()
    {
        return linearRightIconSearch;
    }

    @Override
    protected void initViews()
    {
        linear_left_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The edit text is null after onDestroyView, so hiding the keyboard is skipped
                // then; the activity is finished either way.
                if (edtSearchKeyword != null)
                {
                    KeyboardUtils.hideKeyboard(edtSearchKeyword, 0);
                }
                mActivity.finish();
            }
        });
        // Prepared is set after the back button is wired, and lazyLoad is tried at once in case
        // the page is already visible.
        isPrepared = true;
        lazyLoad();
    }

    /**
     * The layout getters below give the presenter the bound views; each returns null after
     * onDestroyView.
     */
    @Override
    public LinearLayout getHotListLayout()
    {
        return linearHotList;
    }

    @Override
    public LinearLayout getCategoryListLayout()
    {
        return linearCategoryList;
    }

    @Override
    public LinearLayout getHistoryListLayout()
    {
        return linearHistoryList;
    }

    @Override
    public TagFlowLayout getHotFlowLayout()
    {
        return flowlayoutSearchHot;
    }

    @Override
    public TagFlowLayout getCategoryFlowLayout()
    {
        return flowlayoutSearchCategory;
    }

    @Override
    public TagFlowLayout getHistoryFlowLayout()
    {
        return flowlayoutSearchHistory;
    }

    @Override
    public LinearLayout getClearHistoryLayout()
    {
        return linearClearHistory;
    }

    @Override
    public RelativeLayout getRelativeWordLayout()
    {
        return layout_search_word_relative;
    }

    @Override
    public ListView getRelativeWordList()
    {
        return list_relative_search_word;
    }

    /* Presenter end*/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @Bind fields from the root view returned by the base class.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Only analytics starts here; unlike AllSearchFragment, resume does no clipboard check.
        AnalyticsHelper.onPageStart(TAG);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void inflateViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflates fragment_search_dtk into rootView without attaching it to container.
        rootView = inflater.inflate(R.layout.fragment_search_dtk, container, false);
    }

    /*设置关键词*/
    public void setKeyword(String keyword)
    {
        // Null or empty keywords are ignored. For "dress", both text views show it and the cursor
        // moves to offset 5. A record with act 1 and the keyword as both name and describe then
        // goes to presenter.doSearch. The views are used unchecked, so they must be bound.
        if (keyword != null && !keyword.equals("") && keyword.length() > 0)
        {
            Goods_Search_Hot_New search_hot = new Goods_Search_Hot_New();
            search_hot.setAct(1);
            search_hot.setName(keyword);
            search_hot.setDescribe(keyword);

            edtSearchKeyword.setText(keyword);
            tvSearchKeyword.setText(keyword);
            edtSearchKeyword.setSelection(keyword.length());
            presenter.doSearch(search_hot);
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Nulls every bound view field, which is why getKeyword and the back button check for
        // null.
        ButterKnife.unbind(this);
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }
}
