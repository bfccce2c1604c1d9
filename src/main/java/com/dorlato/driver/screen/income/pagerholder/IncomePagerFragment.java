/*
 * Shows four weekly income pages under tabs. After injection, initViews has the presenter request
 * the current driver and compute the week dates. It then builds a pager adapter that gives each
 * page its start and end date from the presenter's list. The back and exit buttons hand navigation
 * to the host activity.
 */
package com.dorlato.driver.screen.income.pagerholder;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.dorlato.driver.App;
import com.dorlato.driver.R;
import com.dorlato.driver.screen.base.fragments.BaseFragment;
import com.dorlato.driver.screen.income.pagerholder.weekly.IncomeWeekFragment;
import com.dorlato.driver.screen.workscreen.WorkActivity;
import com.dorlato.driver.screen.workshiftscreen.WorkShiftActivity;

import java.util.List;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class IncomePagerFragment extends BaseFragment implements IncomePagerContract.IView {

    @Inject
    IncomePagerPresenter presenter;

    /**
     * This must match the four weeks that calculate produces (four titles, eight dates), because
     * getPageTitle and getItem index those lists by position.
     */
    private final int COUNT_INCOME_FRAGMENT = 4;

    @BindView(R.id.income_tabs)
    TabLayout incomeTabLayout;
    @BindView(R.id.incomepager)
    ViewPager incomePager;
    @BindView(R.id.iv_exit)
    ImageView ivExit;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @Override
    protected int layoutResId() {
        return R.layout.fragment_incomepager;
    }

    @Override
    protected void initializeDaggerComponent() {
        // The fragment passes itself as the view. The host activity's application must be App so
        // the network component can be read.
        DaggerIncomePagerComponent.builder()
                .networkComponent(((App) getActivity().getApplication()).getNetworkComponent())
                .incomePagerModule(new IncomePagerModule(this))
                .build().inject(this);
    }

    @Override
    protected void initViews() {
        presenter.initWorker();
        // This must run before the adapter is built, because getTitles and getReqDates return null
        // until calculate has created the lists.
        presenter.calculate(getActivity().getApplicationContext());
        IncomeWeekFragmentAdapter incomeWeekFragmentAdapter = new IncomeWeekFragmentAdapter(getChildFragmentManager(),
                presenter.getTitles(),
                presenter.getReqDates());
        incomePager.setAdapter(incomeWeekFragmentAdapter);
        incomeTabLayout.setupWithViewPager(incomePager);

        // Goes back first, then sets the static WorkShiftActivity.shownFragment value.
        ivBack.setOnClickListener(v -> {
            getActivity().onBackPressed();
            WorkShiftActivity.shownFragment = "ftIncome";
        });

        ivExit.setOnClickListener(v -> {
            // Any host other than WorkShiftActivity is cast to WorkActivity, so the fragment must
            // live in one of these two.
            if (getActivity() instanceof WorkShiftActivity) {
              ((WorkShiftActivity)getActivity()).showRootFragment();
            } else {
                ((WorkActivity) getActivity()).replaceMainFragment();
            }
        });
    }

    /**
     * Keeps references to the presenter's own lists rather than copies, and its page count comes
     * from COUNT_INCOME_FRAGMENT.
     */
    public class IncomeWeekFragmentAdapter extends FragmentPagerAdapter {

        List<String> titlesList;
        List<String> reqDates;

        IncomeWeekFragmentAdapter(FragmentManager fragmentManager, List<String> titles, List<String> requestDates) {
            super(fragmentManager);
            titlesList = titles;
            reqDates = requestDates;
        }


        @NotNull
        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            Fragment fragment = new IncomeWeekFragment();
            // reqDates stores each week as end then start, so week p has its end at index 2p and
            // its start at 2p+1. For example, position 2 reads start from index 5 and end from
            // index 4. Any other position yields an empty bundle.
            if (position == 0) {
                bundle.putString("date_start", reqDates.get(1));
                bundle.putString("date_end", reqDates.get(0));
            } else if (position == 1) {
                bundle.putString("date_start", reqDates.get(3));
                bundle.putString("date_end", reqDates.get(2));
            } else if (position == 2) {
                bundle.putString("date_start", reqDates.get(5));
                bundle.putString("date_end", reqDates.get(4));
            } else if (position == 3) {
                bundle.putString("date_start", reqDates.get(7));
                bundle.putString("date_end", reqDates.get(6));
            }
            fragment.setArguments(bundle);
            return fragment;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Fails with IndexOutOfBoundsException if position passes the four titles from
            // calculate.
            return titlesList.get(position);
        }

        @Override
        public int getCount() {
            return COUNT_INCOME_FRAGMENT;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the ViewPager treat every page as changed on
            // notifyDataSetChanged, so pages are rebuilt with new arguments.
            return POSITION_NONE;
        }
    }
}
