/*
 * Shows the user's trade orders on four ViewPager pages: all, selling, sold and bought. onCreate
 * sets the layout, binds views with ButterKnife and then builds the pages in initView. Each of the
 * four tab labels jumps to its page by index, and the intent extra "position" picks the page shown
 * first, defaulting to 0.
 */
package jalvivio.bjkyzh.combo.deal;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import jalvivio.bjkyzh.combo.R;
import jalvivio.bjkyzh.combo.deal.fragment.AllDealFragment;
import jalvivio.bjkyzh.combo.deal.fragment.SellingFragment;
import jalvivio.bjkyzh.combo.deal.fragment.SoldFragment;
import jalvivio.bjkyzh.combo.kotlin.activities.BaseActivity;
import jalvivio.bjkyzh.combo.kotlin.adapters.FragmentListAdapter;

public class MyDealActivity extends BaseActivity {

  @BindView(R.id.act_mydeal_viewpager)
  ViewPager viewPager;
  @BindView(R.id.act_mydeal_all)
  TextView all;
  @BindView(R.id.act_mydeal_selling)
  TextView selling;
  @BindView(R.id.act_mydeal_sold)
  TextView sold;
  @BindView(R.id.act_mydeal_bought)
  TextView bought;
  @BindView(R.id.act_tab_title)
  TextView tv;
  @BindView(R.id.act_frag_close)
  ImageView close;
  @BindView(R.id.act_tab_root)
  ConstraintLayout root;

  private void initView() {
    AllDealFragment allFragment = new AllDealFragment();//全部
    SellingFragment sellingFragment = new SellingFragment();//在售
    SoldFragment soldFragment = new SoldFragment();//已售
    BoughtFragment boughtFragment = new BoughtFragment();//已购
    // The order added here sets the page indexes 0 to 3 that the tab listeners and the "position"
    // extra rely on, so changing it means changing both.
    List<Fragment> list = new ArrayList<>();
    list.add(allFragment);
    list.add(sellingFragment);
    list.add(soldFragment);
    list.add(boughtFragment);
    FragmentListAdapter adapter = new FragmentListAdapter(getSupportFragmentManager(), list);
    viewPager.setAdapter(adapter);

    // Each index must match the fragment's place in the list above: bought is the fourth page, so
    // it is index 3.
    bought.setOnClickListener(v -> viewPager.setCurrentItem(3));
    sold.setOnClickListener(v -> viewPager.setCurrentItem(2));
    selling.setOnClickListener(v -> viewPager.setCurrentItem(1));
    all.setOnClickListener(v -> viewPager.setCurrentItem(0));

    tv.setText("交易订单");
    close.setOnClickListener(v -> finish());

    // Read last, after the adapter is set, so the pager already has pages to move to.
    int position = getIntent().getIntExtra("position", 0);
    viewPager.setCurrentItem(position);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_mydeal);
    // Must run after setContentView and before initView; otherwise every bound field is still null
    // when initView uses it.
    ButterKnife.bind(this);
    initView();
  }
}
