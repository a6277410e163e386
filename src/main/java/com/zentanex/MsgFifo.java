/*
 * Buffers render-thread messages, each a code with two ints and four floats, in arrival order
 * until sendAll hands them to a ZentanexView. add wraps the values in an immutable WMsg. sendAll
 * drains the queue oldest first through sendToRenderThreadDirect, leaving it empty.
 */
package com.zentanex;

import com.zentanex.utils.MLog;

import java.util.LinkedList;
import java.util.Queue;

public class MsgFifo {
	
	public class WMsg {
		public final int code;
		public final int i1;
		public final int i2;
		public final float f1;
		public final float f2;
		public final float f3;
		public final float f4;
		
		public WMsg(int inCode, int inI1, int inI2, 
				float inF1, float inF2, float inF3, float inF4) 
		{
			code = inCode;
			i1 = inI1;
			i2 = inI2;
			f1 = inF1;
			f2 = inF2;
			f3 = inF3;
			f4 = inF4;			
		}		
	}

	static final String TAG = "MsgFifo";
	
	Queue<WMsg> fifo;
	
	public MsgFifo() {
		fifo = new LinkedList<WMsg>();
	}
	
	public void add(int inCode, int inI1, int inI2, 
			float inF1, float inF2, float inF3, float inF4)
	{
		WMsg msg = new WMsg(inCode, inI1, inI2, inF1, inF2, inF3, inF4);
		add(msg);
	}
	
	void add(WMsg msg) {
		try {
			// Any exception from the queue is logged, and the message is dropped.
			fifo.add(msg);
		} catch (Exception e) {
			MLog.LOGE(TAG, "Exception: " + e);
		}
	}
	
	public void sendAll(ZentanexView wv) {
		WMsg m;
		
		while (!fifo.isEmpty()) {
			m = fifo.poll();
			if (m != null) {
				wv.sendToRenderThreadDirect(m.code, m.i1, m.i2, m.f1, m.f2, m.f3, m.f4);
			}
		}
	}
	
}
