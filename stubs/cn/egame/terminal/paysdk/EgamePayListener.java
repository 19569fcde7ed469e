// Stand-in for China Telecom's pay listener (cn.egame.terminal.paysdk.EgamePayListener): what
// EgamePay.pay answers through.
package cn.egame.terminal.paysdk;

import java.util.Map;

public interface EgamePayListener {
	void paySuccess(Map<String, String> params);

	void payCancel(Map<String, String> params);

	void payFailed(Map<String, String> params, int errorCode);
}
