/*
 * Hosts a search screen: a search bar whose bound views the presenter reads through the
 * AllSearchView getters, plus a dialog that offers to search text newly found on the clipboard.
 * Views are bound in onCreateView and unbound in onDestroyView. initViews marks the fragment
 * prepared, so lazyLoad can ask the presenter to load once the page is also visible. Keywords
 * reach the presenter as Goods_Search_Hot_New records with act 1 and the keyword as both name and
 * describe.
 */
package com.aldevia.shoppingguide.page.search;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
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

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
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
import com.xckj.stat.sdk.helper.AnalyticsHelper;

public class AllSearchFragment extends BaseFragment implements OnLoadMoreListener,
        OnItemClickListener, AllSearchView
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

    /**
     * Created in initPresenter. lazyLoad, setKeyword and the clipboard dialog all call through it,
     * and only the dialog checks it for null.
     */
    private AllSearchPresenter presenter;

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
     * Stores the category in the arguments under the key "category_tag"; nothing in this class
     * reads it back.
     */
    public static AllSearchFragment newInstance(String category)
    {
        Bundle args = new Bundle();
        args.putString("category_tag", category);

        AllSearchFragment fragment = new AllSearchFragment();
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
        // The clipboard is checked here only while resumed is true. onInvisible clears the flag,
        // so after the page goes invisible a later onVisible skips the check until onResume runs
        // again.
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
        if (isPageStarted)
        {
            AnalyticsHelper.onPageEnd();
        }
        resumed = false;
    }

    @Override
    protected void lazyLoad()
    {
        // Loads only when the page is both visible and prepared. There is no loaded flag here, so
        // every call that passes the check asks the presenter to load again.
        if (isVisibleToUser && isPrepared)
        {
            presenter.loadData();
        }
    }

    @Override
    protected void initViews()
    {
        linear_left_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The field is null after onDestroyView unbinds it, so the keyboard is hidden only
                // while the view is bound; the activity is finished either way.
                if (edtSearchKeyword != null)
                {
                    KeyboardUtils.hideKeyboard(edtSearchKeyword, 0);
                }
                mActivity.finish();
            }
        });
        // The fragment is marked prepared only after the back button is wired. lazyLoad is then
        // tried at once, so a page that is already visible loads without waiting for the next
        // visibility change.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void initPresenter()
    {
        presenter = new AllSearchPresenterImpl(this);
    }

    public String getKeyword()
    {
        if (edtSearchKeyword != null)
        {
            // Returns the edit text trimmed, e.g. "  shoes " gives "shoes". While the view is
            // unbound the empty string is returned instead.
            String keyword = edtSearchKeyword.getText().toString();
            keyword = keyword + "";
            return keyword.trim();
        } else
        {
            return "";
        }
    }

    /**
     * The getters below hand the bound views to the presenter; each returns null once
     * onDestroyView has run.
     */
    @Override
    public Activity getHostActivity()
    {
        return mActivity;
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
    public void onResume()
    {
        super.onResume();
        // Each resume checks the clipboard, then sets resumed so that onVisible may check again
        // while the page stays resumed.
        checkClipboardKeyword();
        this.resumed = true;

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
        rootView = inflater.inflate(R.layout.fragment_search_all, container, false);
    }

    /*设置关键词*/
    public void setKeyword(String keyword)
    {
        // Null or empty keywords are ignored. For "shoes", both text views show it, the cursor
        // moves to offset 5 at the end, and a search record goes to presenter.doSearch. The views
        // are used without a null check, so they must be bound.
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
        // A prompt appears only when the clipboard holds non-empty text that differs from the last
        // prompted text. That text is then saved, so copying the same text again does not prompt
        // twice.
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
        if (mActivity != null)
        {
            String textSrc = "" + keyword + "";
            SpannableString spannableString = new SpannableString(textSrc);

            int colorBlue = mActivity.getResources().getColor(R.color.color_blue);
            ForegroundColorSpan blueSpan = new ForegroundColorSpan(colorBlue);
            spannableString.setSpan(blueSpan, 6, textSrc.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ConfirmDialog.Builder builder = new ConfirmDialog.Builder(mActivity);
            builder.setMessage(spannableString);
            builder.setPositiveButton("", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    // Confirming dismisses the dialog and sends the clipboard keyword to
                    // presenter.searchDirect rather than doSearch, without copying it into the
                    // search box.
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
                    // Cancelling only dismisses the dialog. The keyword stays saved as the last
                    // clipboard keyword, so it is not offered again.
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Unbinding nulls every view field, which the null checks in getKeyword and the back
        // button rely on.
        ButterKnife.unbind(this);
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }
}
