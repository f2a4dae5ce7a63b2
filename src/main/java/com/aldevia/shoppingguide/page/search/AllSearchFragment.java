package com.aldevia.shoppingguide.page.search;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app266.R;
import com.aldevia.shoppingguide.data.prefs.SearchKeywordPrefs;
import com.aldevia.shoppingguide.model.db.Goods_Search_Hot_New;
import com.aldevia.shoppingguide.page.search.presenter.AllSearchPresenter;
import com.aldevia.shoppingguide.page.search.presenter.AllSearchPresenterImpl;
import com.aldevia.shoppingguide.ui.fragment.base.BaseFragment;
import com.aldevia.shoppingguide.ui.widget.CleanableEditText;
import com.aldevia.shoppingguide.ui.widget.dialog.ConfirmDialog;
import com.aldevia.shoppingguide.util.helper.ClipboardUtils;
import com.aldevia.shoppingguide.util.helper.KeyboardUtils;
import com.xckj.stat.sdk.core.AnalyticsHelper;

public class AllSearchFragment extends BaseFragment implements com.aspsine.swipetoloadlayout.b_2,
        com.bigkoo.convenientbanner.listener.a_2, AllSearchView
{
    private static String TAG = AllSearchFragment.class.getSimpleName();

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
    @Bind(R.id.linear_right_icon_search_all)
    LinearLayout linearRightIconSearchAll;

    private AllSearchPresenter presenter;

    @Override
    public void a(int position)
    {

    }

    @Override
    public void f_()
    {

    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
    }

    public static AllSearchFragment newInstance(String category)
    {
        Bundle args = new Bundle();
        args.putString("category_tag", category);

        AllSearchFragment fragment = new AllSearchFragment();
        fragment.g(args);
        return fragment;
    }

    @Override
    public void onStartInit()
    {
        super.onStartInit();
    }

    /* Presenter start*/
    @Override
    public void onVisible()
    {
        super.onVisible();
        if (resumed)
        {
            checkClipboardKeyword();
        }
    }

    private boolean resumed = false;

    @Override
    protected void onInvisible()
    {
        super.onInvisible();
        if (pageStarted)
        {
            AnalyticsHelper.onPageEnd();
        }
        resumed = false;
    }

    @Override
    protected void lazyLoad()
    {
        if (visibleToUser && viewReady)
        {
            presenter.loadData();
        }
    }

    @Override
    protected void onViewReady()
    {
        linear_left_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (edtSearchKeyword != null)
                {
                    KeyboardUtils.hideKeyboard(edtSearchKeyword, 0);
                }
                activity.finish();
            }
        });
        viewReady = true;
        lazyLoad();
    }

    @Override
    public void createPresenter()
    {
        presenter = new AllSearchPresenterImpl(this);
    }

    public String getKeyword()
    {
        if (edtSearchKeyword != null)
        {
            String keyword = edtSearchKeyword.getText().toString();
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
        return activity;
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
        return linearRightIconSearchAll;
    }

    /* Presenter end*/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void b()
    {
        super.b();
        checkClipboardKeyword();
        this.resumed = true;

        AnalyticsHelper.onPageStart(TAG);
    }

    @Override
    public void b(Bundle savedInstanceState)
    {
        super.b(savedInstanceState);
    }

    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_search_all, container, false);
    }

    /*设置关键词*/
    public void setKeyword(String keyword)
    {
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

    /*剪贴簿搜索提示*/
    private void checkClipboardKeyword()
    {
        String keywordLast = SearchKeywordPrefs.getLastClipboardKeyword();
        String keyword = ClipboardUtils.getClipboardText();

        if (!keywordLast.equals(keyword) && keyword != null && !keyword.equals(""))
        {
            showSearchDialog(keyword);
            SearchKeywordPrefs.setLastClipboardKeyword(keyword);
        }
    }

    /*发起搜索提示*/
    private void showSearchDialog(final String keyword)
    {
        if (activity != null)
        {
            String textSrc = "" + keyword + "";
            SpannableString spannableString = new SpannableString(textSrc);

            int colorBlue = Color.parseColor("");
            ForegroundColorSpan blueSpan = new ForegroundColorSpan(colorBlue);
            spannableString.setSpan(blueSpan, 6, textSrc.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ConfirmDialog.Builder builder = new ConfirmDialog.Builder(activity);
            builder.setMessage(spannableString);
            builder.setPositiveButton("", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.dismiss();

                    /*关键词定向*/
                    Goods_Search_Hot_New hot_search = new Goods_Search_Hot_New();
                    hot_search.setAct(1);
                    hot_search.setName(keyword);
                    hot_search.setDescribe(keyword);
                    if (presenter != null)
                    {
                        presenter.searchDirect(hot_search);
                    }
                }
            });
            builder.setNegativeButton("", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }

    @Override
    public void f()
    {
        super.f();
        ButterKnife.unbind(this);
    }

    @Override
    public void s()
    {
        super.s();
    }
}
