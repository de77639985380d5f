/*
 * Turns a list of LabelInfoBean into clickable TextViews inside a FlowBaseLayout, cutting long
 * names and optionally colouring matched characters through HTML font tags. Every setLabelData and
 * setLabelDataSign variant stores mode fields and then calls initView, which removes all children
 * and rebuilds them from the list. The mode fields persist between calls: mIsShowAsHtml, once set
 * by a sign call, is never cleared by the code here. A tap on a label reports that label's
 * position in the list to the listener.
 */
package com.pelvizo.luckgo.widget.label;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.qmuiteam.qmui.util.QMUIColorHelper;
import com.pelvizo.luckgo.R;

import java.util.List;

public class FlowListView extends FlowBaseLayout {

    /**
     * The index is the position in the list passed in, so blank names that were skipped still
     * count towards later indices.
     */
    public interface OnLabelClickListener{
        void onLabelClick(int labelIndex);
    }

    private OnLabelClickListener mOnLabelClickListener;

    private List<LabelInfoBean> mLabelInfoBeans;

    private boolean mIsSingleLine = false;
    private boolean mIsWhiteFrame = false;
    private boolean mIsShowAsHtml = false;
    private boolean mIsRecommendSign = false;
    private String mSignWord;
    private int mSignColor;
    private Context mContext;

    //字标签长度，默认 6
    private int mLabelSize = 6;

    public FlowListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public void setOnLabelClickListener(OnLabelClickListener onLabelClickListener) {
        mOnLabelClickListener = onLabelClickListener;
    }

    /**
     * Affects only the next rebuild, so call it before setting the data.
     */
    public void setLabelSize(int labelSize) {
        mLabelSize = labelSize;
    }

    /**
     * Forces multi-line mode but leaves the white-frame, sign and recommend fields as earlier
     * calls set them.
     */
    public void setLabelData(List<LabelInfoBean> signList) {
        mIsSingleLine = false;
        initView(signList,mLabelSize);
    }

    public void setLabelData(List<LabelInfoBean> signList, boolean isSingleLine) {
        mIsSingleLine = isSingleLine;
        initView(signList,mLabelSize);
    }
    public void setLabelData(List<LabelInfoBean> signList, boolean isSingleLine, boolean isWhiteFrame) {
        mIsSingleLine = isSingleLine;
        mIsWhiteFrame = isWhiteFrame;
        initView(signList,mLabelSize);
    }

    /**
     * 设置标签值，并用以指定标签颜色（互斥）
     */
    public void setLabelDataSign(List<LabelInfoBean> signList, String signWord, int signColor) {
        setLabelDataSign(signList,false,false,signWord,signColor);
    }
    /**
     * 设置标签值，并用以指定标签颜色（互斥）
     */
    public void setLabelDataSign(List<LabelInfoBean> signList, boolean isSingleLine, boolean isRecommendSign,String signWord, int signColor) {

        // With no recommend mode and no sign word this returns without storing anything or
        // rebuilding, so the labels already shown stay.
        if(!isRecommendSign && TextUtils.isEmpty(signWord)){
            return;
        }
        mIsSingleLine = isSingleLine;
        mIsRecommendSign = isRecommendSign;
        mIsShowAsHtml = true;
        mSignWord = signWord;
        mSignColor = signColor;
        initView(signList,mLabelSize);
    }

    /**
     * Recolours the last list with the last modes; before any data is set the list is null and
     * initView only clears the views.
     */
    public void setLabelSign(String signWord, int signColor) {
        setLabelDataSign(mLabelInfoBeans,mIsSingleLine,mIsRecommendSign,signWord,signColor);
    }

    /**
     * Returns "" for empty text and the text unchanged for an empty match. If the whole match
     * occurs, each occurrence is coloured; otherwise each single character found in the match is
     * coloured. For example, "coffee" with "fee" colours "fee", and with "ef" colours each e and f
     * on its own.
     */
    private String matchWordToHtml(String formatTxt, String matchTxt,int signColor) {
        String htmlTxt = "";
        if (TextUtils.isEmpty(formatTxt)) {
            return htmlTxt;
        }
        if (TextUtils.isEmpty(matchTxt)) {
            htmlTxt = formatTxt;
            return htmlTxt;
        }
        if (formatTxt.contains(matchTxt)) {
            htmlTxt = createHtmlContent(formatTxt,matchTxt,signColor);
        } else {
            htmlTxt = singleWordMatch(formatTxt, matchTxt,signColor);
        }
        return htmlTxt;
    }

    private String createHtmlContent(String formatTxt, String matchTxt,int signColor) {
        String htmlTxt;
        String colorString = QMUIColorHelper.colorToString(signColor);
        if (TextUtils.isEmpty(colorString)) {
            htmlTxt = formatTxt;
        } else {
            String htmlTemp;
            // An 8-character colour is taken to carry alpha first; dropping its first two
            // characters leaves the six hex digits the font tag uses.
            if (colorString.length() == 8) {
                colorString = colorString.substring(2, 8);
            }
            htmlTemp = "<font color=\"#" + colorString + "\">";
            // String.replace wraps every occurrence, not only the first.
            htmlTxt = formatTxt.replace(matchTxt, htmlTemp + matchTxt + "</font>");
        }
        return htmlTxt;
    }

    /*
    使用单个字匹配的方式替换
     */
    private String singleWordMatch(String formatTxt, String SingleMatchTxt,int signColor) {
        StringBuilder stringBuilder = new StringBuilder();
        int length = formatTxt.length();
        for (int i = 0; i < length; i++) {
            String itemTxt = formatTxt.substring(i, i + 1);
            if(SingleMatchTxt.contains(itemTxt)){
                stringBuilder.append(createHtmlContent(itemTxt, itemTxt,signColor));
            }else {
                stringBuilder.append(itemTxt);
            }
        }
        return stringBuilder.toString();
    }


    public List<LabelInfoBean> getLabelData(){
        return mLabelInfoBeans;
    }

    /**
     * The parameter hides the field of the same name, but callers always pass the field's value.
     */
    private void initView(List<LabelInfoBean> labelInfoBeans, int mLabelSize){
        removeAllViews();
        // A null list clears the views but keeps the previously stored list for getLabelData and
        // setLabelSign.
        if(labelInfoBeans != null){

            mLabelInfoBeans = labelInfoBeans;

            for (int i = 0; i< labelInfoBeans.size();i++){
                String itemLable = labelInfoBeans.get(i).LabelName;
                if(!TextUtils.isEmpty(itemLable)){
                    TextView textViewItem;
                    MarginLayoutParams params = new MarginLayoutParams(
                            MarginLayoutParams.WRAP_CONTENT,
                            MarginLayoutParams.WRAP_CONTENT);

                    // For example, "ABCDEFGH" with size 6 becomes "ABCDEF".
                    if(itemLable.length() > mLabelSize){
                        itemLable = itemLable.substring(0,mLabelSize);
                    }

                    // Matching the name against itself colours the whole name, so a recommended
                    // label is highlighted completely.
                    if(mIsRecommendSign && labelInfoBeans.get(i).IsRecommend){
                        textViewItem = getTextViewItem(true,mIsSingleLine);
                        textViewItem.setText(Html.fromHtml(matchWordToHtml(itemLable,itemLable,mSignColor)));
                    }else if(mIsShowAsHtml && !TextUtils.isEmpty(mSignWord)){
                        // An unchanged result means no character matched, so the plain layout is
                        // used; any change selects the highlighted layout.
                        if(matchWordToHtml(itemLable,mSignWord,mSignColor).equals(itemLable)){
                            textViewItem = getTextViewItem(false,mIsSingleLine);
                            textViewItem.setText(itemLable);
                        }else {
                            textViewItem = getTextViewItem(true,mIsSingleLine);
                            textViewItem.setText(Html.fromHtml(matchWordToHtml(itemLable,mSignWord,mSignColor)));
                        }
                    }else {
                        textViewItem = getTextViewItem(false,mIsSingleLine);
                        textViewItem.setText(itemLable);
                    }


                    //单行
                    if(mIsSingleLine){
                        setMaxLines(1);
                        // The last label has no right margin so the row ends flush, and the others
                        // are spaced 10dp apart.
                        if(i == labelInfoBeans.size() - 1){
                            params.rightMargin = 0;
                        }else {
                            params.rightMargin = ConvertUtils.dp2px(10);
                        }
                    }
                    //多行
                    else {
                        setMaxLines(Integer.MAX_VALUE);
                        // In multi-line mode every label gets 10dp above and to its right, so
                        // wrapped rows stay separated.
                        params.topMargin = ConvertUtils.dp2px(10);
                        params.rightMargin = ConvertUtils.dp2px(10);
                    }

                    // The lambda needs an effectively final copy of the loop index.
                    int finalI = i;

                    textViewItem.setOnClickListener(view -> {
                        if(mOnLabelClickListener != null){
                            mOnLabelClickListener.onLabelClick(finalI);
                        }
                    });

                    addView(textViewItem,params);

                }
            }

        }
    }


    /*标签布局*/
    private TextView getTextViewItem(boolean showHtmlWord,boolean mIsSingleLine) {

        TextView textView;

        // Single-line labels always use the small layout, whatever showHtmlWord says; the padding
        // call passes back the values the layout already has.
        if(mIsSingleLine){
            textView = (TextView) LayoutInflater.from(mContext).
                    inflate(R.layout.layout_define_label_small_textview, null);

            int paddingBottom = textView.getPaddingBottom();
            int paddingTop = textView.getPaddingTop();
            int paddingRight = textView.getPaddingRight();
            textView.setPadding(textView.getPaddingLeft(),paddingTop, paddingRight, paddingBottom);
        }else {
            int labelLayoutId;
            if(showHtmlWord){
                labelLayoutId = R.layout.layout_define_label_selected_textview;
            }else {
                labelLayoutId = R.layout.layout_define_label_textview;
            }
            // Inflating with no parent leaves the layout params to the addView call in initView.
            textView = (TextView) LayoutInflater.from(mContext).
                    inflate(labelLayoutId, null);
        }
        return textView;
    }

}
