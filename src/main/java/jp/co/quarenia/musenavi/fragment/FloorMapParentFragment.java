/*
 * Shows a floor map and, on top of it, either an exhibit list or an exhibit detail screen,
 * depending on the category the user picks. The map child fragment is created through HANDLER
 * after the view is inflated, and it gets categoryListener as its click callback. A category with
 * more than one exhibit slides a WorksFragment in over the map. A category with fewer opens the
 * detail activity: a worker thread looks the exhibit up, then posts back through HANDLER to start
 * it. innerFragment records which child is on top, so backPage() can remove the list and report
 * whether it handled the back press.
 */
package jp.co.quarenia.musenavi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.List;

import jp.co.quarenia.musenavi.R;
import jp.co.quarenia.musenavi.activity.WorksDetailActivity;
import jp.co.quarenia.musenavi.dao.CategoryExhibitDAO;
import jp.co.quarenia.musenavi.dao.ExhibitDAO;
import jp.co.quarenia.musenavi.entity.CategoryExhibitTable;
import jp.co.quarenia.musenavi.entity.CategoryTable;
import jp.co.quarenia.musenavi.entity.ExhibitTable;
import jp.co.quarenia.musenavi.listener.CategoryOnClickListener;
import jp.co.quarenia.musenavi.util.RunnableBaseForFragment;

public class FloorMapParentFragment extends BaseFragment {
    private Unbinder unbinder = null;
    private ViewGroup rootLayout;
    private FloorMapFragment floorMapFragment;
    private WorksFragment worksFragment;
    /**
     * Null before the first map is set up and again after onDestroyView, in which case backPage()
     * returns false.
     */
    private InnerFragment innerFragment;

    /**
     * Which child fragment is on top in R.id.container; only WORKS makes backPage() consume a back
     * press.
     */
    public static enum InnerFragment {
        FLOOR_MAP,
        WORKS;
    }

    public FloorMapParentFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootLayout = (ViewGroup) inflater.inflate(R.layout.fragment_floor_map_parent, container, false);
        unbinder = ButterKnife.bind(this, rootLayout);

        try {
            setViews();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootLayout;
    }

    private void setViews() {

        // Deferred through HANDLER rather than run inside onCreateView; the check below skips it
        // if the fragment has since been detached or lost its activity.
        HANDLER.post(new RunnableBaseForFragment(getFragment(), new Runnable() {
            @Override
            public void run() {
                if (!isDetached() && getActivity() != null) {
                    floorMapFragment = new FloorMapFragment();
                    // The map reports category taps to categoryListener, which then pushes the
                    // list or the detail screen from this parent.
                    floorMapFragment.setCategoryListener(categoryListener);
                    innerFragment = InnerFragment.FLOOR_MAP;
                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    // The map replaces what a recreated view got back, and goes on no back stack.
                    // The works list is removed by backPage().
                    transaction.replace(R.id.container, floorMapFragment);
                    transaction.commit();
                }
            }
        }));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Dropping these references means a later view starts from a fresh map; innerFragment
        // becomes null, so backPage() returns false until setViews runs again.
        rootLayout = null;
        floorMapFragment = null;
        worksFragment = null;
        innerFragment = null;
    }

    private CategoryOnClickListener categoryListener = new CategoryOnClickListener() {

        @Override
        public void categoryOnClick(CategoryTable categoryTable) {

            //数を取得
            long worksCount = CategoryExhibitDAO.selectCount(getContext(), categoryTable.getCode());
            final String categoryCode = categoryTable.getCode();

            // Example: a count of 3 shows the list; a count of 1 or 0 takes the detail path, which
            // does nothing if the category lookup returns null or no rows.
            if (1 < worksCount) {
                //作品リスト
                worksFragment = new WorksFragment();
                worksFragment.setCategoryId(categoryCode);
                innerFragment = InnerFragment.WORKS;
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.fragment_slide_right_enter, R.anim.fragment_slide_left_exit, R.anim.fragment_slide_left_enter, R.anim.fragment_slide_right_exit);
                // add rather than replace keeps the map beneath the list, and there is no back
                // stack entry, so only backPage() takes the list away again.
                transaction.add(R.id.container, worksFragment);
                transaction.commit();

            } else {
                //詳細
                new Thread(new RunnableBaseForFragment(getFragment(), new Runnable() {
                    @Override
                    public void run() {
                        try {
                            List<CategoryExhibitTable> categoryExhibitTables = CategoryExhibitDAO.selectCategory(getContext(), categoryCode);

                            if (categoryExhibitTables == null || categoryExhibitTables.size() == 0) {
                                return;
                            }

                            // Only the first category row is used; with a count of 1 that row is
                            // the category's single exhibit.
                            final ExhibitTable exhibitTable = ExhibitDAO.selectByCode(getContext(), categoryExhibitTables.get(0).getExhibit_id());

                            HANDLER.post(new RunnableBaseForFragment(getFragment(), new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (exhibitTable != null) {
                                            //作品詳細Activityに遷移・パラメータセット
                                            Intent intent = new Intent(getContext(), WorksDetailActivity.getClass(exhibitTable));
                                            // The exhibit is handed over through this static
                                            // setter before the activity starts, not through
                                            // Intent extras; the target class comes from
                                            // getClass(exhibitTable).
                                            WorksDetailActivity.setExhibitTable(exhibitTable);
                                            startActivity(intent);
                                        }
                                    } catch (Exception ex) {

                                    }
                                }
                            }));


                        } catch (Exception ex) {

                        }
                    }
                })).start();
            }
        }
    };

    /**
     * Returns true when it removed the works list and showed the map again; false means the caller
     * should handle back itself.
     */
    public boolean backPage() {

        if (InnerFragment.WORKS.equals(innerFragment)) {
            //作品リストから戻る → マップを表示する
            innerFragment = InnerFragment.FLOOR_MAP;
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            // The animation pair is the reverse of the one used when the list is added, so the
            // list slides back out the way it came in.
            transaction.setCustomAnimations(R.anim.fragment_slide_right_enter, R.anim.fragment_slide_right_exit, R.anim.fragment_slide_left_enter, R.anim.fragment_slide_left_exit);
            transaction.remove(worksFragment);
            transaction.commit();

            return true;
        }

        return false;
    }
}
