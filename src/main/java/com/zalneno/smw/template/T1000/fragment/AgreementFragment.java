/*
 * Displays one of two texts, chosen by the register flag: the registration and privacy agreement
 * or the real-name service agreement. The flag is kept in the fragment arguments and read back in
 * onCreateView, before the layout is inflated. findView builds the title from CityConfig's header
 * name plus the agreement name, wires the back button to popBack, and starts LoadingHtml.
 * LoadingHtml reads the matching raw resource off the main thread and puts the text into
 * tvContent.
 */
package com.zalneno.smw.template.T1000.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.widget.NumButton;
import com.zalneno.dfh_sdk.widget.TitleView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class AgreementFragment extends BaseFragment implements View.OnClickListener {

	private NumButton btn_topleft;
	View root;
	TextView content;
	private TextView tvTitle;

	boolean register;

	/**
	 * Used when the system makes this fragment again; the agreement type comes back from the arguments.
	 */
	public AgreementFragment() {
	}

	/**
	 * @param register
	 *            true为注册协议,false为实名认证协议
	 */
	public AgreementFragment(boolean register) {
		super();
		this.register = register;
		Bundle args = new Bundle();
		args.putBoolean("register", register);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Arguments override the field, so a fragment re-created through the empty constructor
		// still shows the right agreement.
		if (getArguments() != null) {
			register = getArguments().getBoolean("register");
		}
		root = inflater.inflate(ResUtil.getResofR(mContext).getLayout("agreement_fragment"), container, false);
		return root;
	}

	@Override
	protected void findView() {
		titleView = new TitleView(root);
		titleView.setTitleText(CityConfig.getProtocoalHeadName() + (register ? "注册及隐私协议" : "实名认证服务协议"));
		titleView.getBtnBack().setVisibility(View.VISIBLE);
		titleView.getBtnBack().setOnClickListener(this);

		content = (TextView) root.findViewById(ResUtil.getResofR(mContext).getId("tvContent"));
		// Loading starts only after content is looked up, since onPostExecute writes into it.
		new LoadingHtml().execute();
	}

	@Override
	protected void setListener() {

	}

	@Override
	public void onClick(View v) {
		popBack();
	}

	@Override
	public boolean onkeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	protected String statisticalPageCode() {
		return null;
	}

	@Override
	protected String statisticalPageName() {
		return null;
	}

	class LoadingHtml extends AsyncTask<Void, CharSequence, CharSequence> {

		@Override
		protected CharSequence doInBackground(Void... params) {

			int raw;
			// true picks the "register_agrement" raw resource, false picks "realname_agrees".
			if (register) {
				raw = ResUtil.getResofR(mContext).getRaw("register_agrement");

			} else {
				raw = ResUtil.getResofR(mContext).getRaw("realname_agrees");
			}
			InputStream inputStream = mContext.getResources().openRawResource(raw);
			// Each line is joined again with '\n' because readLine strips line endings; lines "a"
			// and "b" give "a\nb\n".
			StringBuilder builder = new StringBuilder(1024);
			BufferedReader reader = null;
			try {
				reader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
				String line = null;
				while ((line = reader.readLine()) != null) {
					builder.append(line);
					builder.append('\n');
				}
				reader.close();
				inputStream.close();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// An empty result becomes null, so an empty file leaves tvContent with no text.
			return builder.length() == 0 ? null : builder;

		}

		@Override
		protected void onPostExecute(CharSequence result) {
			// content is checked before use because the view lookup may not have found it.
			if (content != null) {
				content.setText(result);
			}
		}

	}
}
