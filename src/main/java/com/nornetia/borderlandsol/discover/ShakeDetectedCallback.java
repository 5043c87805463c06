/*
 * Responds to a detected shake in ShakeFragment with a vibration and the shake animation, then
 * stops the shake detector.
 */
package com.nornetia.borderlandsol.discover;

import com.quararex.dna.main.ShakeDetector;

class ShakeDetectedCallback implements ShakeDetector.OnShakeListener {

	final ShakeFragment fragment;
	
	ShakeDetectedCallback(ShakeFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onShake() {
		// 数组参数意义：第一个参数为等待指定时间后开始震动，第二个参数为震动时间。
		// 最后一个参数表示从哪个索引处开始重复，指定-1则不重复，否则会无限震动
		long[] pattern = { 300, 200, 300, 200 };
		// The pattern is a 300 ms wait, 200 ms on, 300 ms off and 200 ms on, one second in total,
		// played once.
		fragment.vibrator.vibrate(pattern, -1);
		
		fragment.startShakeAnimation();
		if(fragment.shakeListener != null) {
			fragment.shakeListener.stop();
		}
	}
}
