/*
 * Shows one of two agreement texts read from raw resources. The register flag, kept in the
 * arguments so it survives recreation, picks both the title and the resource. findView sets up the
 * title bar and starts LoadingHtml, which reads the file off the main thread and then puts the
 * text into the content TextView.
 */
package com.zalneno.smw.ui.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalneno.smw.config.AppConfig;
import com.zalneno.smw.ui.widget.TitleView;
import com.zalneno.smw.utils.ResUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class AgreementFragment extends BaseFragment implements View.OnClickListener{
	View root;
	TitleView titleView;
	boolean register;
	TextView content;
	
	/**
	 * Used when the system makes this fragment again; the register flag comes back from the
	 * arguments.
	 */
	public AgreementFragment() {
	}

	public AgreementFragment(boolean register) {
		super();
		this.register = register;
		Bundle args = new Bundle();
		args.putBoolean("register", register);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Reads the flag back from the arguments, so a fragment rebuilt through the empty
		// constructor shows the same text as the one first created.
		if (getArguments() != null) {
			register = getArguments().getBoolean("register");
		}
		root =  inflater.inflate(ResUtil.getResofR(mContext).getLayout("agreement_fragment"), container, false);
		titleView = new TitleView(root);
		return root;
	}
	
	@Override
	protected void findView() {
		this.titleView.setLeftResource(ResUtil.getResofR(mContext).getDrawable("btn_back"));
		// The AppConfig prefix is joined with the title of the chosen agreement.
		this.titleView.setTitleText(AppConfig.localProtocolHead + ((register)?"注册及隐私协议":"实名认证服务协议"));
		this.titleView.setDriverVisibility(View.VISIBLE);
		titleView.setRightButtonEnabled(false);
	     this.content = (TextView) root.findViewById(ResUtil.getResofR(mContext).getId("tv_content"));
	     new LoadingHtml().execute();
	}

	@Override
	protected void setListener() {
		this.titleView.setLeftOnClicklistener(this);
	}

	@Override
	public boolean onkeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public String getUmsAgentPageName() {
		return null;
	}

	@Override
	public void onClick(View v) {
		this.popBack();		
	}
	
	/**
	 * doInBackground runs on a worker thread and onPostExecute on the main thread, so only
	 * onPostExecute touches the view.
	 */
	class LoadingHtml extends AsyncTask<Void, CharSequence, CharSequence> {

		@Override
		protected CharSequence doInBackground(Void... arg0) {
			int resid;
			if (register) {
				resid = ResUtil.getResofR(mContext).getRaw(
						AppConfig.localRegProtocol);
			} else {
				resid = ResUtil.getResofR(mContext).getRaw(
						AppConfig.localRNProtocol);
			}
			// mContext stays set after the fragment is detached, unlike getActivity.
			InputStream in = mContext.getResources().openRawResource(resid);

			StringBuilder sb = new StringBuilder(1024);

			try {
				// The raw files are decoded as GB2312; if that charset is missing an
				// UnsupportedEncodingException is caught and the text stays empty.
				InputStreamReader reader = new InputStreamReader(in, "gb2312");
				BufferedReader br = new BufferedReader(reader);
				String tmp;
				while ((tmp = br.readLine()) != null) {
					// readLine drops line endings, so '\n' is added back after each line to keep
					// the file's line breaks.
					sb.append(tmp).append('\n');
				}
				br.close();
				in.close();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e2) {
				e2.printStackTrace();
			}
			// An empty result, from an empty file or a failure before the first line, becomes null
			// before it reaches setText.
			if (sb.length() == 0) {
				sb = null;
			}
			return sb;

		}

		protected void onPostExecute(CharSequence result) {
			// content is set in findView; this check skips the update while it is still unset.
			if (content != null) {
				content.setText(result);
			}

		}

	}
}
