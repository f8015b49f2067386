package jp.co.quarenia.musenavi.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import java.util.List;

import jp.co.quarenia.musenavi.R;
import jp.co.quarenia.musenavi.dao.LocalMapDAO;
import jp.co.quarenia.musenavi.entity.LocalMapTable;
import jp.co.quarenia.musenavi.fragment.FloorMapParentFragment;
import jp.co.quarenia.musenavi.fragment.LocalMapFragment;

/**
 * メイン画面. Two tabs: the floor map (shown at start) and the local map, each fragment in its
 * own container.
 */
public class MainActivity extends BaseActivity {
    private FloorMapParentFragment floorMapParentFragment;
    private LocalMapFragment localMapFragment;
    private View floorMapTab;
    private View localMapTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));
        floorMapTab = findViewById(R.id.tab_floor_map);
        localMapTab = findViewById(R.id.tab_local_map);
        floorMapTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTab(false);
            }
        });
        localMapTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTab(true);
            }
        });

        // A recreated screen gets its fragments back from the manager.
        floorMapParentFragment = (FloorMapParentFragment) getSupportFragmentManager().findFragmentById(R.id.floor_map_container);
        localMapFragment = (LocalMapFragment) getSupportFragmentManager().findFragmentById(R.id.local_map_container);
        if (floorMapParentFragment == null) {
            floorMapParentFragment = new FloorMapParentFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.floor_map_container, floorMapParentFragment).commit();
        }
        showTab(false);
    }

    /**
     * The local map fragment is made the first time its tab is chosen, and only when there is a
     * map to show. The chosen tab is disabled.
     */
    private void showTab(boolean localMap) {
        if (localMap && localMapFragment == null) {
            List<LocalMapTable> maps = LocalMapDAO.selectAllOrderBySortNum(this);
            if (maps != null && !maps.isEmpty()) {
                localMapFragment = new LocalMapFragment();
                getSupportFragmentManager().beginTransaction().add(R.id.local_map_container, localMapFragment).commit();
            }
        }
        findViewById(R.id.floor_map_container).setVisibility(localMap ? View.GONE : View.VISIBLE);
        findViewById(R.id.local_map_container).setVisibility(localMap ? View.VISIBLE : View.GONE);
        floorMapTab.setEnabled(localMap);
        localMapTab.setEnabled(!localMap);
    }

    /**
     * Back first closes the works list over the floor map; otherwise it closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (!floorMapParentFragment.backPage()) {
            finish();
        }
    }
}
