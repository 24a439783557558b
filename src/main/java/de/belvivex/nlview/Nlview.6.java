package de.belvivex.nlview;

import java.awt.Adjustable;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.print.Printable;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JScrollBar;

public class Nlview extends JComponent implements Printable
{
	// native peer object

	private long nlvPeer;

	// event listeners

	private Vector<NlviewListener> nlviewListeners = new Vector<>();
	private Vector<NlviewMinimap> minimaps = new Vector<>();

	public String command(String cmd, String a1, String a2, String a3, String a4) throws NlviewException
	{
		return command(cmd, a1, a2, a3, a4, null);
	}

	public synchronized String command(String cmd, String a1, String a2, String a3, String a4,
        String a5) throws NlviewException
	{
		// Synchronous commands fail rather than wait while an async command runs.
		if(gbusy)
			throw new NlviewException("Busy");

		String result = peerCommand(nlvPeer, cmd, a1, a2, a3, a4, a5);
		sendStoredViewportNotify();
		return result;
	}

	public synchronized String command(String[] a) throws NlviewException
	{
		if(gbusy)
			throw new NlviewException("Busy");

		final String result = peerCommandA(nlvPeer, a);
		sendStoredViewportNotify();
		return result;
	}

	public String command(NlviewArgList a) throws NlviewException
	{
		return command( a.getArray());
	}

	public synchronized String commandLine(String cmdline) throws NlviewException
	{
		if(gbusy)
			throw new NlviewException("Busy");

		String result = peerCommandLine(nlvPeer, cmdline);
		sendStoredViewportNotify();
		return result;
	}

	public synchronized void swap(NlviewHeadless headless, boolean dofit) throws NlviewException
	{
		if(gbusy)
			throw new NlviewException("Busy");

		// The lock on this component is taken before the one on headless. Other code locking both
		// must use the same order.
		synchronized(headless)
		{
			peerSwap(nlvPeer, headless.getPeer(), dofit);
		}

		// Resetting the stored size makes syncVisibleArea pass the current size to the newly
		// swapped peer even if the component did not resize.
		lastVisibleAreaSize = new Dimension();
		syncVisibleArea();
		repaint();
	}
	private native void peerSwap(long peer, long p2, boolean dofit) throws NlviewException;

	public synchronized void attach(VDI vdi) throws NlviewException
    {
        if(gbusy)
            throw new NlviewException("Busy");

        peerAttach(nlvPeer, vdi);
    }

    public synchronized void detach() throws NlviewException
    {
        if(gbusy)
            throw new NlviewException("Busy");

        peerDetach(nlvPeer);
    }

    private native void peerAttach(long peer, VDI vdi) throws NlviewException;
    private native void peerDetach(long peer) throws NlviewException;

    public String commandAsync(String cmd) throws NlviewException
	{
		return commandAsync(cmd, null, null, null, null, null);
	}

	public String commandAsync(String cmd, String a) throws NlviewException
	{
		return commandAsync(cmd, a, null, null, null, null);
	}

	public String commandAsync(String cmd, String a, String b) throws NlviewException
	{
		return commandAsync(cmd, a, b, null, null, null);
	}

	public String commandAsync(String cmd, String a, String b, String c) throws NlviewException
	{
		return commandAsync(cmd, a, b, c, null, null);
	}

	public String commandAsync(String cmd, String a, String b, String c, String d) throws NlviewException
	{
		return commandAsync(cmd, a, b, c, d, null);
	}

	public String commandAsync(String cmd, String a1, String a2, String a3, String a4,	String a5) throws NlviewException
	{
		// Checking and setting gbusy happens under the lock, but the native call below runs
		// outside it. During that time the synchronized commands throw "Busy" and mouse input is
		// ignored, while callbacks from the peer can still enter synchronized methods.
		synchronized(this)
		{
			if(gbusy)
				throw new NlviewException("Busy");
			else
				gbusy = true;
		}
		try
		{
			peerThreadsafe();
			return peerCommand(nlvPeer, cmd, a1, a2, a3, a4, a5);
		}
		finally
		{
			// This runs even when the command throws. A viewport event held back during the
			// command is delivered, and gbusy is always cleared so later commands are not locked
			// out.
			sendStoredViewportNotify();
			synchronized(this)
			{
				gbusy = false;
			}
			repaint();
		}
	}

	public String commandAsync(String[] a) throws NlviewException
	{
		synchronized(this)
		{
			if(gbusy)
				throw new NlviewException("Busy");
			else
				gbusy = true;
		}
		try
		{
			peerThreadsafe();
			return peerCommandA(nlvPeer, a);
		}
		finally
		{
			sendStoredViewportNotify();
			synchronized(this)
			{
				gbusy = false;
			}
			repaint();
		}
	}

	public String commandLineAsync(String cmdline) throws NlviewException
	{
		synchronized(this)
		{
			if(gbusy)
				throw new NlviewException("Busy");
			else
				gbusy = true;
		}
		try
		{
			peerThreadsafe();
			return peerCommandLine(nlvPeer, cmdline);
		}
		finally
		{
			sendStoredViewportNotify();
			synchronized(this)
			{
				gbusy = false;
			}
			repaint();
		}
	}

	private native String peerCommand(long peer, String cmd, String a1, String a2, String a3, String a4, String a5) throws NlviewException;
	private native String peerCommandA(long peer, String[] a) throws NlviewException;
	private native String peerCommandLine(long peer, String cmdline) throws NlviewException;
	private native void peerThreadsafe();
	private native void peerStopAsync(long peer);

	public void addNlviewListener(NlviewListener cb)
	{
		nlviewListeners.addElement(cb);
	}

	public void removeNlviewListener( NlviewListener cb)
	{
		nlviewListeners.removeElement(cb);
	}

	private class SetNlvCursor implements Runnable
	{
		int cid;
		public SetNlvCursor(int cid)
		{
			this.cid = cid;
		}
		public void run()
		{
			setNlvCursor(cid);
		}
	}

	private class PageNotifySender implements Runnable
	{
		Vector targets;
		NlviewPageNotifyEvent evt;
        public PageNotifySender(Vector listeners, NlviewPageNotifyEvent evt)
        {
            // The listener list is copied so listeners added or removed while events are
            // dispatched do not change this delivery.
            targets = (Vector)listeners.clone();
			this.evt = evt;
        }
		public void run()
		{
			for(int i = 0; i < targets.size(); ++i)
				((NlviewListener)targets.elementAt(i)).pageNotify(evt);
		}
	}
	private void sendPageNotify(int page_id, int type, int nrof_sel_objects)
	{
		final NlviewPageNotifyEvent evt = new NlviewPageNotifyEvent(this, page_id, type, nrof_sel_objects);
		final Runnable er = new PageNotifySender(nlviewListeners, evt);
		// Listeners are always called on the event dispatch thread. When already on it, they are
		// called at once and not queued.
		if( ! EventQueue.isDispatchThread())
			EventQueue.invokeLater(er);
		else
			er.run();
	}

	private class SelectionNotifySender implements Runnable
	{
		Vector targets;
		NlviewSelectionNotifyEvent evt;
        public SelectionNotifySender(Vector listeners, NlviewSelectionNotifyEvent evt)
        {
            targets = (Vector)listeners.clone();
			this.evt = evt;
        }
		public void run()
		{
			for(int i = 0; i < targets.size(); ++i)
				((NlviewListener)targets.elementAt(i)).selectionNotify(evt);
		}
	}
	private void sendSelectionNotify(int nrof_sel_objects)
	{
		final NlviewSelectionNotifyEvent evt = new NlviewSelectionNotifyEvent(this, nrof_sel_objects);
		final Runnable er = new SelectionNotifySender(nlviewListeners, evt);
		if( ! EventQueue.isDispatchThread())
			EventQueue.invokeLater(er);
		else
			er.run();
	}

	private class HierDownNotifySender implements Runnable
	{
		Vector targets;
		NlviewHierDownEvent evt;
        public HierDownNotifySender(Vector listeners, NlviewHierDownEvent evt)
        {
            targets = (Vector)listeners.clone();
			this.evt = evt;
        }
		public void run()
		{
			for(int i = 0; i < targets.size(); ++i)
				((NlviewListener)targets.elementAt(i)).hierarchyDown(evt);
		}
	}
	private void sendHierDown(String selected_hier)
	{
		final NlviewHierDownEvent evt = new NlviewHierDownEvent(this, selected_hier);
		final Runnable er = new HierDownNotifySender(nlviewListeners, evt);
		if( ! EventQueue.isDispatchThread())
			EventQueue.invokeLater(er);
		else
			er.run();
	}

	private void sendHierUp()
	{
		// Re-posts itself so hierarchyUp always reaches listeners on the event dispatch thread.
		if( ! EventQueue.isDispatchThread())
		{
			EventQueue.invokeLater(new Runnable() {
				public void run() {sendHierUp();}});
            
			return;
		}

		final Vector targets =	(Vector)nlviewListeners.clone();
		final NlviewEvent evt = new NlviewEvent(this);
		for(int i = 0; i < targets.size(); ++i)
			((NlviewListener)targets.elementAt(i)).hierarchyUp(evt);
	}

	private class BindCallbackNotifySender implements Runnable
	{
		Vector targets;
		NlviewBindCallbackEvent evt;
        public BindCallbackNotifySender(Vector listeners, NlviewBindCallbackEvent evt)
        {
            targets = (Vector)listeners.clone();
			this.evt = evt;
        }
		public void run()
		{
			for(int i = 0; i < targets.size(); ++i)
				((NlviewListener)targets.elementAt(i)).bindCallback(evt);
		}
	}
	private void sendBindCallback(String cmd, int type, int x, int y, int width, int height, String obj)
	{
		final NlviewBindCallbackEvent evt = new NlviewBindCallbackEvent(this, cmd, type, x, y, width, height, obj);
		final Runnable er = new BindCallbackNotifySender(nlviewListeners, evt);
		if( ! EventQueue.isDispatchThread())
			EventQueue.invokeLater(er);
		else
			er.run();
	}

	private class ProgressNotifySender implements Runnable
	{
		Vector targets;
		NlviewProgressNotifyEvent evt;
        public ProgressNotifySender(Vector listeners, NlviewProgressNotifyEvent evt)
        {
            targets = (Vector)listeners.clone();
			this.evt = evt;
        }
		public void run()
		{
			for(int i = 0; i < targets.size(); ++i)
				((NlviewListener)targets.elementAt(i)).progressNotify(evt);
		}
	}
	private void sendProgressNotify(int percent, float ctime)
	{
		final NlviewProgressNotifyEvent evt = new NlviewProgressNotifyEvent(this, percent, ctime);
		final Runnable er = new ProgressNotifySender(nlviewListeners, evt);
		if( ! EventQueue.isDispatchThread())
			EventQueue.invokeLater(er);
		else
			er.run();
		Thread.currentThread();
		Thread.yield();
		// Thread.interrupted() also clears the flag. An interrupt on the thread running an async
		// command asks the peer to stop once, at the next progress report.
		if(Thread.interrupted())
			peerStopAsync(nlvPeer);
	}

	private class MessageNotifySender implements Runnable
	{
		Vector targets;
		NlviewMsgEvent evt;
        public MessageNotifySender(Vector listeners, NlviewMsgEvent evt)
        {
            targets = (Vector)listeners.clone();
			this.evt = evt;
        }
		public void run()
		{
			for(int i = 0; i < targets.size(); ++i)
				((NlviewListener)targets.elementAt(i)).messageOutput(evt);
		}
	}
	private void sendMessageOutput(String msg)
	{
		final NlviewMsgEvent evt = new NlviewMsgEvent(this, msg);
		final Runnable er = new MessageNotifySender(nlviewListeners, evt);
		if( ! EventQueue.isDispatchThread())
			EventQueue.invokeLater(er);
		else
			er.run();
		Thread.currentThread();
		Thread.yield();
	}

	// maps the cursor ids used by the native peer to AWT cursors
	private void setNlvCursor(int cursor)
	{
		// Cursor ids from the native peer may arrive on any thread, and setCursor is done on the
		// event dispatch thread.
		if( ! EventQueue.isDispatchThread())
		{
			EventQueue.invokeLater(new SetNlvCursor(cursor));
			return;
		}

		if(isVisible())
		{
			Cursor cur = null;
			// Ids not listed, and the custom cursors left null, pass null to setCursor, which
			// makes the component use its parent's cursor.
			switch(cursor)
			{
			case 1 :	cur = noneCursor; break;
			case 2 :	cur = stdCursor; break;
			case 3 :	cur = busyCursor; break;
			case 4 :	cur = panCursor; break;
			case 5 :	cur = moveCursor; break;
			case 10 :	cur = arrowCursor; break;
			case 11 :	cur = crosshairCursor; break;
			case 12 :	cur = textCursor; break;
			case 13 :	cur = handCursor; break;
			case 101 :	cur = custom1Cursor; break;
			case 102 :	cur = custom2Cursor; break;
			case 103 :	cur = custom3Cursor; break;
			}
			setCursor(cur);
			// Flushes the toolkit so the busy cursor shows before a long peer operation blocks the
			// thread.
			if(cursor == 3)
				getToolkit().sync();
		} // if isVisible
	}

	// scroll width and height, screen coordinates of view origin
	private int scrollX = 0;
	private int scrollY = 0;
	private int scrollW = 0;
	private int scrollH = 0;
	private int xOrigin = 0;
	private int yOrigin = 0;

	// pan mode
	private boolean panInProcess = false;
	private int panX = 0;
	private int panY = 0;

	private void startPan(int x, int y)
	{
		// A second press during a pan does not move the anchor. Only stopPan ends the pan.
		if(!panInProcess)
		{
			panInProcess = true;
			// The anchor is stored in view coordinates. With origin (100,50) and a press at
			// (10,10) the anchor is (110,60). Dragging to (30,10) then scrolls to (80,50), so the
			// point under the mouse stays fixed.
			panX = x + xOrigin;
			panY = y + yOrigin;
		}
	}

	private void panTo(int x, int y)
	{
		if(panInProcess)
			scrollTo(panX - x, panY - y);
	}

	private void stopPan(int x, int y)
	{
		if(panInProcess)
		{
			scrollTo(panX - x, panY - y);
			panInProcess = false;
		}
	}

	private void invalidate(int x, int y, int x1, int y1)
	{
		// Converts the view rectangle (x,y)-(x1,y1) to component coordinates. With xOrigin 100, x
		// 120 and x1 150, the repaint covers component x 20, width 30.
		repaint(x - xOrigin, y - yOrigin, x1 - x, y1 - y);
	}

	// Minimum size
	public Dimension getMinimumSize()
	{
		return new Dimension(50, 50);
	}

	// Preferred size
	public Dimension getPreferredSize()
	{
		return new Dimension(500, 300);
	}

	// Nlview peerside values
	private Dimension lastVisibleAreaSize = new Dimension();

	// Keep peerside Nlview window size in sync with view dimensions
	protected synchronized void processComponentEvent(ComponentEvent evt)
	{
		super.processComponentEvent(evt);
		if(evt.getID() != ComponentEvent.COMPONENT_RESIZED)
			return;
		syncVisibleArea();
	}

	// Keep peerside Nlview window size in sync with view dimensions
	private synchronized void syncVisibleArea()
	{
		final Dimension size = getSize();
		Rectangle visibleAreaWRect = null;
		// The peer only hears about real size changes. While an async command runs the size is not
		// sent and is not stored, so the next sync sends it. visibleAreaWRect stays null when
		// nothing was sent.
		if( ! gbusy && ! size.equals(lastVisibleAreaSize))
		{
			lastVisibleAreaSize = size;
			visibleAreaWRect = peerVisibleArea(nlvPeer, xOrigin, yOrigin, size.width, size.height);
			peerZoomlock(nlvPeer, 1);
		}

		// Scrollbars, viewport listeners and minimaps are updated on every call, even when the
		// size did not change.
		updateScrollbars(true);
		sendViewportNotify( visibleAreaWRect);

		// update minimap contents
		for(int i = 0; i < minimaps.size(); ++i)
		{
			final NlviewMinimap mm = (NlviewMinimap)minimaps.elementAt(i);
			mm.viewportChanged(
				new Rectangle(xOrigin, yOrigin, size.width, size.height),
				new Point(xOrigin, yOrigin));
		}
	}

	// prevent concurrent access to Nlview object
	private boolean gbusy = false;

	// Mouse and keyboard events

	public synchronized void processMouseEvent(MouseEvent evt)
	{
		super.processMouseEvent(evt);
		// super runs first, so AWT mouse listeners still get events while an async command is
		// busy. Only the peer is skipped.
		if(gbusy)
			return;
		final int button = button_of(evt);
		final int modifier = modifier_of(evt);
		if(evt.getID() == MouseEvent.MOUSE_CLICKED &&
			 evt.getClickCount() == 2)
		{
			peerMouseDblClick(nlvPeer, button, modifier, evt.getX(), evt.getY());
			// A double click stops the timer that was started on press.
			lpressedTimerStop();
		}
		else if(evt.getID() == MouseEvent.MOUSE_PRESSED)
		{
			peerMousePress(nlvPeer, button, modifier, evt.getX(), evt.getY());
			lpressedTimerStart();
		}
		else if(evt.getID() == MouseEvent.MOUSE_RELEASED)
		{
			lpressedTimerStop();
			peerMouseRelease(nlvPeer, button, modifier, evt.getX(), evt.getY());
		}
		sendStoredViewportNotify();
	}

	public synchronized void processMouseMotionEvent(MouseEvent evt)
	{
		super.processMouseMotionEvent(evt);
		if(gbusy)
			return;
		boolean dragging = false;
		if((evt.getModifiersEx() & (InputEvent.BUTTON1_DOWN_MASK |
			InputEvent.BUTTON2_DOWN_MASK |
			InputEvent.BUTTON3_DOWN_MASK)) != 0)
		{
			dragging = true;
		}
		final int modifier = modifier_of(evt);
		peerMouseMove(nlvPeer, dragging, modifier, evt.getX(), evt.getY());
		sendStoredViewportNotify();
	}

	public synchronized void processMouseWheelEvent(MouseWheelEvent evt)
	{
		super.processMouseWheelEvent(evt);
		if( ! handleMouseWheel)
			return;
		if(gbusy)
			return;
		// One wheel notch becomes 120 units for the peer, so a rotation of -2 is sent as -240.
		final int whld = evt.getWheelRotation() * 120;
		boolean dragging = false;
		if((evt.getModifiersEx() & (InputEvent.BUTTON1_DOWN_MASK |
			InputEvent.BUTTON2_DOWN_MASK |
			InputEvent.BUTTON3_DOWN_MASK)) != 0)
		{
			dragging = true;
		}
		final int modifier = modifier_of(evt);
		peerMouseWheel(nlvPeer, dragging, modifier, evt.getX(), evt.getY(), whld);
		sendStoredViewportNotify();
	}

	private static int button_of(MouseEvent evt)
	{
		// On release and click the button being released is no longer in the down mask, so
		// getButton is used. Press and drag use the mask, and the lowest pressed button wins.
		if(evt.getID() == MouseEvent.MOUSE_RELEASED ||
			 evt.getID() == MouseEvent.MOUSE_CLICKED)
		{
			final int button = evt.getButton();
			if(button ==  MouseEvent.BUTTON1)
				return 1;
			else if(button ==  MouseEvent.BUTTON2)
				return 2;
			else if(button ==  MouseEvent.BUTTON3)
				return 3;
			else
				return 0;
		}
		else
		{
			final int modifiers = evt.getModifiersEx();
			if((modifiers & InputEvent.BUTTON1_DOWN_MASK) ==
				InputEvent.BUTTON1_DOWN_MASK)
				return 1;
			else if((modifiers & InputEvent.BUTTON2_DOWN_MASK) ==
				InputEvent.BUTTON2_DOWN_MASK)
				return 2;
			else if((modifiers & InputEvent.BUTTON3_DOWN_MASK) ==
				InputEvent.BUTTON3_DOWN_MASK)
				return 3;
			else
				return 0;
		}
	}

	private static int modifier_of(MouseEvent evt)
	{
		final int modifiers = evt.getModifiersEx();
		int result = 0;
		if((modifiers & InputEvent.SHIFT_DOWN_MASK) ==
			InputEvent.SHIFT_DOWN_MASK)
		{
			// Peer modifier bits: shift 0x01, ctrl 0x04, alt 0x08. Shift and ctrl together give
			// 0x05.
			result |= 0x01;
		}
		if((modifiers & InputEvent.CTRL_DOWN_MASK) ==
			InputEvent.CTRL_DOWN_MASK)
		{
			result |= 0x04;
		}
		if((modifiers & InputEvent.ALT_DOWN_MASK) ==
			InputEvent.ALT_DOWN_MASK)
		{
			result |= 0x08;
		}
		return result;
	}

	// generate Java stacktrace for exception
	private String getStackTrace(Exception exc)
	{
		StringWriter sw = new StringWriter();
		exc.printStackTrace(new PrintWriter(sw));
		return sw.toString();
	}


	// Synchronisation of external scrollbars

	private Adjustable horizontalAdjustable = null;
	private Adjustable verticalAdjustable = null;
	private AdjustmentListener horizontalAdjustmentListener = null;
	private AdjustmentListener verticalAdjustmentListener = null;

	public synchronized void addAdjustable(Adjustable adjustable)
	{
		final AdjustmentListener alsnr = new AdjustmentListener()
		{
			public void adjustmentValueChanged(AdjustmentEvent evt)
			{
				final Adjustable adj = evt.getAdjustable();
				final int value = evt.getValue();
				// Compared against the fields, not a captured reference. While updateScrollbars
				// has a field set to null, the resulting change events cause no scrolling.
				if(adj == horizontalAdjustable)
					scrollTo(value, yOrigin);
				if(adj == verticalAdjustable)
					scrollTo(xOrigin, value);
			}
		};


		adjustable.addAdjustmentListener(alsnr);
		// Only one adjustable per orientation is tracked. An adjustable with any other orientation
		// gets the listener but is never updated.
		switch(adjustable.getOrientation())
		{
		case Adjustable.HORIZONTAL:
			horizontalAdjustable = adjustable;
			horizontalAdjustmentListener = alsnr;
			break;
		case Adjustable.VERTICAL:
			verticalAdjustable = adjustable;
			verticalAdjustmentListener = alsnr;
			break;
		}
	}

	public synchronized void removeAdjustables()
	{
		if(horizontalAdjustable != null && horizontalAdjustmentListener != null)
			horizontalAdjustable.removeAdjustmentListener(horizontalAdjustmentListener);
		if(verticalAdjustable != null && verticalAdjustmentListener != null)
			verticalAdjustable.removeAdjustmentListener(verticalAdjustmentListener);
		horizontalAdjustable = null;
		horizontalAdjustmentListener = null;
		verticalAdjustable = null;
		verticalAdjustmentListener = null;
	}

	private void setAdjValues(Adjustable adj,
		int value, int visible, int minimum, int maximum, boolean adjustIncrements)
	{
		if(adj instanceof JScrollBar)
			((JScrollBar)adj).setValues(value, visible, minimum, maximum);
		else if(adj instanceof Scrollbar)
			((Scrollbar)adj).setValues(value, visible, minimum, maximum);
		else
		{
			// Minimum and maximum are set before the value so the value is not clamped against the
			// old range.
			adj.setMinimum(minimum);
			adj.setMaximum(maximum);
			adj.setValue(value);
			adj.setVisibleAmount(visible);
		}
		if(adjustIncrements && visible > 0)
		{
			// With 500 visible pixels one unit step is 50 and one block step is 500. A visible
			// amount under 10 gives a unit step of 0.
			adj.setUnitIncrement(visible / 10);
			adj.setBlockIncrement(visible);
		}
	}

	private void updateScrollbars(boolean adjustIncrements)
	{
		// adjust external scrollbars
		if(horizontalAdjustable != null)
		{
			final Adjustable adj = horizontalAdjustable;
			horizontalAdjustable = null; // prevent adjustmentValueChanged loops
			final Dimension size = getSize();
			// The range always includes the current viewport, even when scrolled past the content.
			// Content 0..1000 with origin 900 and width 300 gives the range 0..1200.
			setAdjValues(adj,
				xOrigin, size.width,
				Math.min(scrollX, xOrigin), Math.max(scrollX + scrollW, xOrigin + size.width),
				adjustIncrements);
			horizontalAdjustable = adj;
		}
		if(verticalAdjustable != null)
		{
			final Adjustable adj = verticalAdjustable;
			verticalAdjustable = null;
			final Dimension size = getSize();
			setAdjValues(adj,
				yOrigin, size.height,
				Math.min(scrollY, yOrigin), Math.max(scrollY + scrollH, yOrigin + size.height),
				adjustIncrements);
			verticalAdjustable = adj;
		}
	}

    // the event will be created but sent later
	// a pending event will be overwritten
	private NlviewViewportNotifyEvent storedViewportNotifyEvent = null;
	private void sendViewportNotify( Rectangle wrect)
	{
		final Dimension size = getSize();
		final Rectangle2D.Float rect;
		// Coordinates are fractions of the scroll area. Origin 250 on an area from 0 to 1000,
		// viewed 500 wide, gives x 0.25 and width 0.5. An empty scroll area yields an empty
		// rectangle instead of dividing by zero.
		if(scrollW > 0 && scrollH > 0)
			rect = new Rectangle2D.Float(
			(float)(xOrigin - scrollX) / scrollW, (float)(yOrigin - scrollY) / scrollH,
			(float)size.width / scrollW, (float)size.height / scrollH);
		else
			rect = new Rectangle2D.Float();

		// Replaces any pending event, so only the latest viewport is reported once the peer
		// finishes its command.
		storedViewportNotifyEvent = new NlviewViewportNotifyEvent( this, rect, wrect);

		// delay send if Nlview is running commands
		if( ! peerCommandIsRunning(nlvPeer))
			sendStoredViewportNotify();
	}

	// option to handle mouse wheel events locally
	private boolean handleMouseWheel = true;

	// default cursors
	private final Cursor noneCursor = getToolkit().createCustomCursor(
		new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB),
		new Point(0, 0), "none");
	private final Cursor arrowCursor = new Cursor(Cursor.DEFAULT_CURSOR);
	private final Cursor moveCursor = new Cursor(Cursor.MOVE_CURSOR);

	private final Cursor crosshairCursor = new Cursor(Cursor.CROSSHAIR_CURSOR);
	private final Cursor textCursor = new Cursor(Cursor.TEXT_CURSOR);
	private final Cursor handCursor = new Cursor(Cursor.HAND_CURSOR);

	/**
	 * Null means the parent's cursor is used for peer id 2.
	 */
	private Cursor stdCursor = null;
	private Cursor busyCursor = new Cursor(Cursor.WAIT_CURSOR);
	private Cursor panCursor = new Cursor(Cursor.MOVE_CURSOR);
	private Cursor custom1Cursor = null;
	private Cursor custom2Cursor = null;
	private Cursor custom3Cursor = null;
}
