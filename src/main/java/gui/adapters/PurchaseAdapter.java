/*
 * Lists in-app purchase SKUs from PurchaseHelper, filling each row with the SKU's title,
 * description, icon and price, and wiring a purchase button and a free-coupon button. Button
 * states follow three cases in order: already purchased, premium for now through FreeStore, or
 * neither. After that, a missing price and the category SKU override the buttons. Both buttons
 * carry the SKU under the SKU_NAME tag, so the shared listeners can tell which row was clicked.
 */
package gui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorridex.habits.R;

import core.natives.LocalDate;

import gui.premium.FreeStore;
import gui.adapters.PurchaseData;
import gui.premium.PurchaseHelper;

public class PurchaseAdapter extends BaseAdapter {

    private Context mContext;
    private int mLayout;
    private PurchaseHelper mPurchaseHelper;
    private LayoutInflater mLayoutInflater;
    private View.OnClickListener mPurchaseListener;
    private FreeStore mFreeStore;
    private View.OnClickListener mFreeListener;

    public PurchaseAdapter(Context context, PurchaseHelper purchaseHelper, FreeStore freestore, int layout) {
        this.mContext = context;
        this.mPurchaseHelper = purchaseHelper;
        this.mFreeStore = freestore;
        this.mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mLayout = layout;
    }

    @Override
    public int getCount() {
        // Reports two fewer rows than the SKU list holds, so getItem only reaches the first size−2
        // SKUs; e.g. six SKUs give four rows and the last two are never shown.
        return mPurchaseHelper.getSKUS().size() - 2;
    }

    @Override
    public String getItem(int position) {
        return (String) mPurchaseHelper.getSKUS().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a fresh row on every call and ignores convertView, so rows are never recycled.
        View view = mLayoutInflater.inflate(mLayout, null);
        TextView tvPurchaseName = (TextView) view.findViewById(R.id.tv_purchase_name);
        TextView tvPurchaseDesc = (TextView) view.findViewById(R.id.tv_purchase_desc);
        Button btnPurchase = (Button) view.findViewById(R.id.btn_purchase);
        Button btnCoupon = (Button) view.findViewById(R.id.btn_free);
        ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_purchase_image);
        String sku = getItem(position);
        String purchaseName = getName(sku);
        String purchaseDescription = getDescription(sku);
        String price = mPurchaseHelper.getPrice(sku);
        tvPurchaseName.setText(purchaseName);
        tvPurchaseDesc.setText(purchaseDescription);
        setIcon(ivIcon,sku);
        if (mPurchaseHelper.getPurchaseStatus(sku)) {
            btnPurchase.setClickable(false);
            btnPurchase.setEnabled(false);
            btnCoupon.setVisibility(View.GONE);
            btnPurchase.setText("Purchased");
        }
        else if (mFreeStore.isPremium(sku)) {
            btnPurchase.setClickable(true);
            btnPurchase.setEnabled(true);
            btnPurchase.setText(price);
            btnCoupon.setClickable(false);
            btnCoupon.setEnabled(false);
            LocalDate expiryDate = mFreeStore.getPremiumExpiryDate(sku);
            btnCoupon.setText("Valid till " + expiryDate.toString());
        }
        else {
            btnPurchase.setClickable(true);
            btnPurchase.setEnabled(true);
            btnPurchase.setText(price);
            btnCoupon.setVisibility(View.VISIBLE);
            btnCoupon.setEnabled(true);
        }
        // Runs after the three cases, so it overrides any of them; e.g. a purchased row with no
        // price ends up showing a disabled "N/A".
        if(price == null) {
            price = "N/A";
            btnPurchase.setText(price);
            btnPurchase.setClickable(false);
            btnPurchase.setEnabled(false);
        }
        // The category SKU never offers a coupon, which overrides both the expiry text and the
        // enabled state set above.
        if(sku.equals("category")) {
            btnCoupon.setClickable(false);
            btnCoupon.setEnabled(false);
            btnCoupon.setText("N/A");
        }
        btnPurchase.setTag(R.id.SKU_NAME,getItem(position));
        btnCoupon.setTag(R.id.SKU_NAME,getItem(position));
        // Listeners are read when each row is built, so the two setters must be called before rows
        // are created or the buttons get null listeners.
        btnPurchase.setOnClickListener(mPurchaseListener);
        btnCoupon.setOnClickListener(mFreeListener);
        return view;
    }

    /**
     * SKUs other than these four keep the layout's default image.
     */
    private void setIcon(ImageView ivIcon, String sku) {
        if(sku.equals("premium")){
            ivIcon.setImageResource(R.drawable.premium_alarm);
        }else if(sku.equals("add_free")){
            ivIcon.setImageResource(R.drawable.premium_ads);
        }else if(sku.equals("widgets")){
            ivIcon.setImageResource(R.drawable.premium_widgets_old);
        }else if(sku.equals("category")){
            ivIcon.setImageResource(R.drawable.premium_category);
        }
    }

    private String getDescription(String sku) {
        return PurchaseData.getDescription(sku);

    }

    private String getName(String sku) {
        return PurchaseData.getTitle(sku);
    }

    public void setOnPurchaseListener(View.OnClickListener purchaseListener) {
        this.mPurchaseListener = purchaseListener;
    }

    public void setOnFreeListener(View.OnClickListener freeListener) {
        this.mFreeListener = freeListener;
    }
}
