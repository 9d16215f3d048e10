/*
 * Shows one deal-detail record as a RecyclerView list with these rows: a header with the listing's
 * game info, its title and text, one row per image, a seller info row, a heading for the seller's
 * other listings, and one row per other listing. Every row reads from the single DealXq held by
 * the adapter. getItemCount, getItemViewType and onBindViewHolder share one positional layout
 * whose offsets depend on whether the image list and the other-listing list are null, so changing
 * one of them means changing all three. Tapping an other-listing row opens DealXqActivity for that
 * listing.
 */
package jalvivio.bjkyzh.combo.deal.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import jalvivio.bjkyzh.combo.R;
import jalvivio.bjkyzh.combo.deal.DealXqActivity;
import jalvivio.bjkyzh.combo.deal.bean.DealXq;

public class DealXqAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The Activity is used to inflate rows, as the Glide context, and to start DealXqActivity.
     */
    private Activity context;
    /**
     * Backing data for every row. The binders dereference its content, top and sellerinfo parts
     * without null checks, so those must be present.
     */
    private DealXq beans;

    public DealXqAdapter(Activity context, DealXq beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public int getItemCount() {
        // There are four fixed rows (game info, content, seller info, other-listings heading),
        // plus one row per image and one per other listing. For example, 2 images and 3 others
        // give 4 + 2 + 3 = 9. A null list adds no rows.
        if (beans.getOther() != null && beans.getContent().getImgs() != null) {
            return 4 + beans.getContent().getImgs().size() + beans.getOther().size();
        } else if (beans.getContent().getImgs() != null) {
            return 4 + beans.getContent().getImgs().size();
        } else if (beans.getOther() != null) {
            return 4 + beans.getOther().size();
        } else {
            return 4;
        }
    }

    /**
     * Maps positions to view types: 0 game info, 1 content, 2 image, 4 seller info, 5 heading, 6
     * other listing. With 2 images, position 0 maps to 0, 1 to 1, 2 and 3 to 2, 4 to 4, 5 to 5,
     * and 6 onward to 6.
     */
    @Override
    public int getItemViewType(int position) {
        if (beans.getContent().getImgs() != null) {
            if (position == 0) {
                return 0;
            } else if (position == 1) {
                return 1;
            } else if (position >= 2 && position < 2 + beans.getContent().getImgs().size()) {
                return 2;
            } else if (position == 2 + beans.getContent().getImgs().size()) {
                return 4;
            } else if (position == 3 + beans.getContent().getImgs().size()) {
                return 5;
            } else {
                return 6;
            }
        } else {
            // Without images, the seller info and heading rows shift up to positions 2 and 3.
            if (position == 0) {
                return 0;
            } else if (position == 1) {
                return 1;
            } else if (position == 2) {
                return 4;
            } else if (position == 3) {
                return 5;
            } else {
                return 6;
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each view type gets its own layout and holder, and the holders bind their fields in
        // their constructors.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                holder = new GameInfoHolder(LayoutInflater.from(context).inflate(R.layout.act_dealxq_top, parent, false));
                break;
            case 1:
                holder = new GameContentHolder(LayoutInflater.from(context).inflate(R.layout.act_delxq_content, parent, false));
                break;
            case 2:
                holder = new GameImageHolder(LayoutInflater.from(context).inflate(R.layout.act_dealxq_image_list, parent, false));
                break;
            case 3:
                holder = new ShareHolder(LayoutInflater.from(context).inflate(R.layout.act_dealxq_share, parent, false));
                break;
            case 4:
                holder = new UserInfoHolder(LayoutInflater.from(context).inflate(R.layout.act_dealxq_info, parent, false));
                break;
            case 5:
                holder = new OtherTitleHolder(LayoutInflater.from(context).inflate(R.layout.act_dealxq_others_title, parent, false));
                break;
            case 6:
                holder = new OtherItemHolder(LayoutInflater.from(context).inflate(R.layout.frag_deal_list_item, parent, false));
                break;
        }
        return holder;
    }

    /**
     * Dispatches by holder class and subtracts the rows that come before that section, turning the
     * adapter position into an index within the section. The offsets mirror getItemViewType.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (beans.getContent().getImgs() != null) {
            if (holder instanceof GameInfoHolder) {
                onBindGameInfo((GameInfoHolder) holder, position);
            } else if (holder instanceof GameContentHolder) {
                onBindGameContent((GameContentHolder) holder, position - 1);
            } else if (holder instanceof GameImageHolder) {
                onBindGameImage((GameImageHolder) holder, position - 2);
            } else if (holder instanceof UserInfoHolder) {
                // With 2 images the seller row sits at position 4, so 4 - 2 - 2 = 0.
                onBindUserInfo((UserInfoHolder) holder, position - 2 - beans.getContent().getImgs().size());
            } else if (holder instanceof OtherTitleHolder) {
                onBindOtherTitle((OtherTitleHolder) holder, position - 3 - beans.getContent().getImgs().size());
            } else if (holder instanceof OtherItemHolder) {
                // With 2 images the first other listing is at position 6, giving index 6 - 4 - 2 =
                // 0 into getOther().
                onBindOtherItem((OtherItemHolder) holder, position - 4 - beans.getContent().getImgs().size());
            }
        } else {
            if (holder instanceof GameInfoHolder) {
                onBindGameInfo((GameInfoHolder) holder, position);
            } else if (holder instanceof GameContentHolder) {
                onBindGameContent((GameContentHolder) holder, position - 1);
            } else if (holder instanceof UserInfoHolder) {
                onBindUserInfo((UserInfoHolder) holder, position - 2);
            } else if (holder instanceof OtherTitleHolder) {
                onBindOtherTitle((OtherTitleHolder) holder, position - 3);
            } else if (holder instanceof OtherItemHolder) {
                // Without images the first other listing is at position 4, so its index is 0.
                onBindOtherItem((OtherItemHolder) holder, position - 4);
            }
        }

    }

    /**
     * There is one header row, so every value comes from getTop(). Glide loads the icon into the
     * ImageView asynchronously.
     */
    public void onBindGameInfo(GameInfoHolder holder, int position) {
        Glide.with(context)
                .load(beans.getTop().getIcon())
                .into(holder.icon);
        holder.account.setText("账号："+beans.getTop().getXiaohao());
        holder.name.setText(beans.getTop().getName());
        holder.price.setText("¥" + beans.getTop().getMoney());
        // Combines the registration days and the total recharge into one sentence, with the amount
        // in yuan.
        holder.review.setText("此号已创建" + beans.getTop().getRegday() + "天，累计充值" + beans.getTop().getRecharge() + "元。");
        holder.server.setText("区服："+beans.getTop().getServer());
        // Only the string "1" counts as reviewed. Any other value, null included, shows the
        // not-reviewed text, because equals is called on the literal.
        if ("1".equals(beans.getTop().getStatus())) {
            holder.state.setText("信息已审核");
        } else {
            holder.state.setText("信息未审核");
        }
        holder.time.setText(beans.getTop().getYear() + "年" + beans.getTop().getMonth() + "月上架");
    }

    /**
     * Fills the seller row from getSellerinfo(). The phone value must be non-null, because its
     * length is read.
     */
    public void onBindUserInfo(UserInfoHolder holder, int position) {
        holder.day.setText("已注册" + beans.getSellerinfo().getMregday() + "天");
        holder.selling.setText(beans.getSellerinfo().getSelling());
        holder.sold.setText(beans.getSellerinfo().getSoldout());
        // Only an 11-character value is masked. Any other length shows an invalid-number message
        // instead, which also keeps the substring calls below in range.
        if (beans.getSellerinfo().getPhone().length() != 11) {
            holder.phone.setText("手机号不合法");
        }else {
            // Shows the first three and last three characters with five asterisks between them,
            // e.g. "12345678901" becomes "123*****901".
            holder.phone.setText(beans.getSellerinfo().getPhone().substring(0, 3) + "*****" + beans.getSellerinfo().getPhone().substring(8, 11));
        }
    }

    /**
     * With no other listings, the more container is hidden and the heading says the seller has
     * none. Otherwise the heading names the seller's other listings.
     */
    public void onBindOtherTitle(OtherTitleHolder holder, int position) {
        if (beans.getOther() == null) {
            holder.more.setVisibility(View.GONE);
            holder.title.setText(beans.getSellerinfo().getPetname() + "暂无其他在售商品");
        } else {
            holder.title.setText(beans.getSellerinfo().getPetname() + "的其他商品");
        }
    }

    /**
     * position is an index into getOther(), computed by onBindViewHolder.
     */
    public void onBindOtherItem(OtherItemHolder holder, int position) {
        if (beans.getOther() != null) {
            Glide.with(context)
                    .load(beans.getOther().get(position).getImages())
                    .into(holder.icon);
            holder.content.setText("账号简介:" + beans.getOther().get(position).getIntroduction());
            holder.gname.setText(beans.getOther().get(position).getGname());
            holder.title.setText(beans.getOther().get(position).getName());
            holder.money.setText("¥" + beans.getOther().get(position).getMoney());
            // The listener captures the index used at bind time and opens another DealXqActivity
            // for that listing, passing the listing's id as the "gid" extra.
            holder.root.setOnClickListener(view -> {
                Intent intent = new Intent(context, DealXqActivity.class);
                intent.putExtra("gid", beans.getOther().get(position).getId());
                context.startActivity(intent);
            });
        }
    }

    /**
     * Both the title and the text come from getContent(), and there is a single content row.
     */
    public void onBindGameContent(GameContentHolder holder, int position) {
        holder.content.setText(beans.getContent().getContent());
        holder.title.setText(beans.getContent().getTitle());
    }

    /**
     * position is the image index, from 0 to the image count minus one, and selects the entry of
     * getImgs() that Glide loads.
     */
    public void onBindGameImage(GameImageHolder holder, int position) {
        Glide.with(context).load(beans.getContent().getImgs().get(position)).into(holder.image);
    }

    /**
     * Header row views. ButterKnife.bind fills these package-private fields through the matching
     * _ViewBinding class.
     */
    public class GameInfoHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.act_dealxq_icon)
        ImageView icon;
        @BindView(R.id.act_dealxq_name)
        TextView name;
        @BindView(R.id.act_dealxq_account)
        TextView account;
        @BindView(R.id.act_dealxq_server)
        TextView server;
        @BindView(R.id.act_dealxq_time)
        TextView time;
        @BindView(R.id.act_dealxq_price)
        TextView price;
        @BindView(R.id.act_dealxq_review)
        TextView review;
        @BindView(R.id.act_dealxq_reviewstate)
        TextView state;

        public GameInfoHolder(@NonNull View itemView) {
            super(itemView);
            // Binding in the constructor makes the fields ready before any onBind call. A missing
            // view throws here.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the content row's title and text views.
     */
    public class GameContentHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.act_dealxq_title)
        TextView title;
        @BindView(R.id.act_dealxq_content)
        TextView content;

        public GameContentHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * One holder per image row.
     */
    public class GameImageHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.act_dealxq_image)
        ImageView image;

        public GameImageHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the act_dealxq_share layout. ButterKnife fills its four image views when the
     * holder is constructed.
     */
    public class ShareHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.act_dealxq_wechat)
        ImageView wechat;
        @BindView(R.id.act_dealxq_moments)
        ImageView moments;
        @BindView(R.id.act_dealxq_qq)
        ImageView qq;
        @BindView(R.id.act_dealxq_qqzone)
        ImageView qqzone;

        public ShareHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Seller info row showing registration days, the masked phone, and the selling and sold-out
     * values.
     */
    public class UserInfoHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.act_dealxq_day)
        TextView day;
        @BindView(R.id.act_dealxq_phone)
        TextView phone;
        @BindView(R.id.act_dealxq_selling)
        TextView selling;
        @BindView(R.id.act_dealxq_sold)
        TextView sold;

        public UserInfoHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Row for one other listing, with root as the clickable container.
     */
    public class OtherItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.frag_dealist_icon)
        ImageView icon;
        @BindView(R.id.frag_deallist_title)
        TextView title;
        @BindView(R.id.frag_deallist_content)
        TextView content;
        @BindView(R.id.frag_deallist_gname)
        TextView gname;
        @BindView(R.id.frag_dealist_money)
        TextView money;
        @BindView(R.id.root)
        RelativeLayout root;

        public OtherItemHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Heading above the other listings. more is hidden when there are none.
     */
    public class OtherTitleHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.act_dealxq_more)
        LinearLayout more;
        @BindView(R.id.act_dealxq_title)
        TextView title;

        public OtherTitleHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
