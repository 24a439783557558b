/*
 * STAND-IN for the native core of de.belvivex.nlview.Nlview (the library "nlview"), which is not
 * to be had. It is a plain C library against JNI that keeps a small netlist per peer, places it,
 * draws it through the component's drawing callbacks and answers commands, mouse input, printing,
 * swap and attach from its own input; it calls the Java side back through its private methods,
 * on the thread of the call, and only when the caller is an Nlview (an NlviewHeadless gets none).
 *
 * Commands (commandLine splits on blanks):
 *   load inst NAME CELL | load port NAME in|out | load net NAME OBJ OBJ...
 *   show | clear | select [NAME...] | selection | zoom FACTOR | fullfit | property KEY [VALUE]
 *   bind CMD
 */
#include <jni.h>
#include <ctype.h>
#include <math.h>
#include <stdarg.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

/* the core's properties and their defaults, the same as the component's */
static const char *const PROPS[][2] = {
    {"actionpick", "2"}, {"allpageconn", "true"}, {"analoglayout", "0"}, {"attrcolor", "#ffffff"},
    {"attrfontsize", "12"}, {"autobundle", "0"}, {"autohidestyle", "0"},
    {"backgroundcolor", "#000000"}, {"boxcolor0", "#00d1d1"}, {"boxcolor1", "#00d1d1"},
    {"boxcolor2", "#00d1d1"}, {"boxcolor3", "#00d1d1"}, {"boxfontsize", "12"}, {"boxhierpins", "1"},
    {"boxifacefontsize", "12"}, {"boxinstcolor", "#8fffff"}, {"boxinstfontsize", "12"},
    {"boxmaxwidth", "1000"}, {"boxmingap", "10"}, {"boxminheight", "20"}, {"boxminwidth", "60"},
    {"boxpincolor", "#00d1eb"}, {"boxpinfontsize", "10"}, {"boxpingrid", "20"},
    {"boxpinsquare", "0"}, {"buscolor", "#ad8f00"}, {"buswidthlimit", "30000"},
    {"buswireexcess", "3"}, {"closeenough", "10"}, {"colorpriority", "1"},
    {"createnetattrdsp", "0"}, {"createvconn", "0"}, {"createvconn2", "0"}, {"decorate", "0"},
    {"defattrsbg", "true"}, {"devicecellname", "0"}, {"devicepinname", "0"}, {"devicevalue", "3"},
    {"elidetext", "0"}, {"fastpanning", "true"}, {"fillcolor1", "#441133"},
    {"fillcolor2", "#441133"}, {"fillcolor3", "#441133"}, {"fillednegpins", "false"},
    {"fitpage", "0"}, {"flyingsegments", "false"}, {"framecolor", "#a1a1a1"},
    {"framefontsize", "12"}, {"gatecellname", "0"}, {"gatepinname", "2"}, {"geitarget", "0"},
    {"graymode", "0"}, {"greymode", "unused"}, {"grid", "10"}, {"gridcolor", "#7f7f7f"},
    {"groupregionpins", "false"}, {"hiattrvalue", "0"}, {"highlightappearance", "0"},
    {"horizontallabels", "false"}, {"innerpinattrmax", "-1"}, {"instattrmax", "20"},
    {"instdrag", "3"}, {"instorder", "0"}, {"ioorder", "0"}, {"latchfblevel", "100"},
    {"linespacing", "100"}, {"mapbool2pla", "false"}, {"markgap", "2"}, {"marksize", "8"},
    {"marksvertical", "false"}, {"matrixalignment", "0"}, {"maxfontsize", "0"},
    {"maxfontsizecg", "0"}, {"maxfontsizenet", "0"}, {"maxnetattrmem", "16"}, {"maxzoom", "6.4"},
    {"mergepgnets", "true"}, {"mergetracks", "0"}, {"minchannelwidth", "0"}, {"minlevelwidth", "0"},
    {"netattrmax", "-1"}, {"netautohide", "0"}, {"netcolor", "#ffff00"}, {"netfontsize", "12"},
    {"nethidedetails", "0"}, {"netindicators", "0"}, {"netindicatorsize", "5"},
    {"netstubminlen", "0"}, {"nohierattrs", "false"}, {"nohiernegpins", "true"},
    {"objectgray", "#7f7f7f"}, {"objectgrey", "unused"}, {"objecthighlight0", "#ff0000"},
    {"objecthighlight1", "#ff0000"}, {"objecthighlight2", "#ff0000"},
    {"objecthighlight3", "#ff0000"}, {"objecthighlight4", "#ff0000"},
    {"objecthighlight5", "#ff0000"}, {"objecthighlight6", "#ff0000"},
    {"objecthighlight7", "#ff0000"}, {"objecthighlight8", "#ff0000"},
    {"objecthighlight9", "#ff0000"}, {"objecthighlight10", "#ff0000"},
    {"objecthighlight11", "#ff0000"}, {"objecthighlight12", "#ff0000"},
    {"objecthighlight13", "#ff0000"}, {"objecthighlight14", "#ff0000"},
    {"objecthighlight15", "#ff0000"}, {"objecthighlight16", "#ff0000"},
    {"objecthighlight17", "#ff0000"}, {"objecthighlight18", "#ff0000"},
    {"objecthighlight19", "#ff0000"}, {"ongrid", "false"}, {"outfblevel", "2"},
    {"overlapcolor", "unused"}, {"overlaycolor", "#8c8c8c"}, {"overlaystub", "0"},
    {"pbuscolor", "#006868"}, {"pbusnamecolor", "#ad8f00"}, {"pinattrmax", "10"},
    {"pinautohide", "1"}, {"pinorder", "0"}, {"pinpermute", "true"}, {"portattrmax", "-1"},
    {"portcolor", "#00d1d1"}, {"portnamecolor", "#ffff00"}, {"reducejogs", "0"},
    {"ripattrmax", "3"}, {"ripindexfontsize", "10"}, {"rippercolor", "#00d1d1"},
    {"rippershape", "0"}, {"rubberbandcolor", "#ff0000"}, {"rubberbandfontsize", "14"},
    {"selectattr", "1"}, {"selectionappearance", "5"}, {"selectioncolor", "#ff0000"},
    {"shadowstyle", "0"}, {"sheetheight", "17"}, {"sheetwidth", "22"}, {"shortobjid", "false"},
    {"showattribute", "1"}, {"showcellname", "true"}, {"showframe", "0"}, {"showgrid", "0"},
    {"showhierpinname", "0"}, {"showinstname", "true"}, {"showinvisibles", "false"},
    {"showlevels", "0"}, {"showmarks", "0"}, {"shownetattr", "0"}, {"shownetname", "true"},
    {"showpagenumbers", "0"}, {"showpgtype", "0"}, {"showpinname", "1"}, {"showportname", "true"},
    {"showripindex", "false"}, {"showval", "0"}, {"showvconn", "0"}, {"showvconn2", "0"},
    {"structanalyzer", "false"}, {"stubattrmax", "7"}, {"timelimit", "40"},
    {"transistorlayout", "1"}, {"valattr", "0"}, {"viewnameoptional", "true"},
};
#define NPROPS ((int)(sizeof PROPS / sizeof PROPS[0]))

#define FS 12.0     /* size of names, in drawing units */
#define MARGIN 20.0

enum { INST, PORT_IN, PORT_OUT };
enum { M_NONE, M_RUBBER, M_PAN };
enum { CID_STD = 2, CID_BUSY = 3, CID_PAN = 4, CID_HAND = 13 };

typedef struct { char *name, *cell; int kind, sel, img; double x, y, w, h; } Obj;
typedef struct { char *name; int n; int *objs; } Net;

/* what load, show, select and zoom make; swap exchanges it between two peers */
typedef struct { Obj *obj; int nobj; Net *net; int nnet; double zoom, W, H; int shown; } Drawing;

typedef struct {
    Drawing d;
    char *val[NPROPS];
    int running, stop;
    float metrics[132], metrics_size;
    int have_metrics;
    float padx, pady;
    int vx, vy, vw, vh;
    char *bind;
    int pressed, mode, moved, px, py, rx0, ry0, rx1, ry1, hover;
    jobject vdi;
} Peer;

/* the call being served on this thread: callbacks go to its object, errors end it */
typedef struct Ctx { JNIEnv *env; jobject obj; int view; char *err; struct Ctx *prev; } Ctx;
static __thread Ctx *cx;

static jclass cls_nlview, cls_exc, cls_exception, cls_color, cls_rect;

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
    JNIEnv *env;
    (void)reserved;
    if ((*vm)->GetEnv(vm, (void **)&env, JNI_VERSION_1_8) != JNI_OK)
        return JNI_ERR;
#define CLS(v, n) v = (*env)->NewGlobalRef(env, (*env)->FindClass(env, n)); if (!v) return JNI_ERR
    CLS(cls_nlview, "de/belvivex/nlview/Nlview");
    CLS(cls_exc, "de/belvivex/nlview/NlviewException");
    CLS(cls_exception, "java/lang/Exception");
    CLS(cls_color, "java/awt/Color");
    CLS(cls_rect, "java/awt/Rectangle");
    return JNI_VERSION_1_8;
}

#define ENTER Ctx c_ = { env, obj, 0, NULL, cx }; c_.view = (*env)->IsInstanceOf(env, obj, cls_nlview); cx = &c_
static void leave(Ctx *c)
{
    cx = c->prev;
    if (c->err) {
        if (!(*c->env)->ExceptionCheck(c->env))
            (*c->env)->ThrowNew(c->env, cls_exc, c->err);
        free(c->err);
    }
}
#define LEAVE leave(&c_)

static void fail(const char *fmt, ...)
{
    va_list ap;
    if (cx->err)
        return;
    cx->err = malloc(512);
    va_start(ap, fmt);
    vsnprintf(cx->err, 512, fmt, ap);
    va_end(ap);
}

/* a Java exception thrown in a callback ends the call with its stack trace */
static void caught(void)
{
    JNIEnv *env = cx->env;
    jthrowable t = (*env)->ExceptionOccurred(env);
    jstring s = NULL;
    (*env)->ExceptionClear(env);
    if ((*env)->IsInstanceOf(env, t, cls_exception)) {
        jmethodID m = (*env)->GetMethodID(env, cls_nlview, "getStackTrace", "(Ljava/lang/Exception;)Ljava/lang/String;");
        s = (*env)->CallObjectMethod(env, cx->obj, m, t);
    } else {
        jclass oc = (*env)->FindClass(env, "java/lang/Object");
        s = (*env)->CallObjectMethod(env, t, (*env)->GetMethodID(env, oc, "toString", "()Ljava/lang/String;"));
    }
    if ((*env)->ExceptionCheck(env) || !s) {
        (*env)->ExceptionClear(env);
        fail("exception in callback");
        return;
    }
    const char *u = (*env)->GetStringUTFChars(env, s, NULL);
    if (!cx->err)
        cx->err = strdup(u);
    (*env)->ReleaseStringUTFChars(env, s, u);
}

/* calls back the private method NAME of the Nlview; nothing for a headless peer or after an error */
static jvalue cb(const char *name, const char *sig, ...)
{
    jvalue r;
    va_list ap;
    memset(&r, 0, sizeof r);
    if (!cx || !cx->view || cx->err)
        return r;
    JNIEnv *env = cx->env;
    jmethodID m = (*env)->GetMethodID(env, cls_nlview, name, sig);
    if (!m) {
        (*env)->ExceptionClear(env);
        fail("no callback %s%s", name, sig);
        return r;
    }
    va_start(ap, sig);
    switch (strchr(sig, ')')[1]) {
    case 'V': (*env)->CallVoidMethodV(env, cx->obj, m, ap); break;
    case 'Z': r.z = (*env)->CallBooleanMethodV(env, cx->obj, m, ap); break;
    default: r.l = (*env)->CallObjectMethodV(env, cx->obj, m, ap); break;
    }
    va_end(ap);
    if ((*env)->ExceptionCheck(env))
        caught();
    return r;
}

static void cursor(int cid) { cb("setNlvCursor", "(I)V", cid); }
static void damage_all(void) { cb("damageAll", "()V"); }

static Peer *P(jlong peer) { return (Peer *)(intptr_t)peer; }

static char *jstr(JNIEnv *env, jstring s)
{
    const char *u;
    char *r;
    if (!s)
        return NULL;
    u = (*env)->GetStringUTFChars(env, s, NULL);
    r = strdup(u);
    (*env)->ReleaseStringUTFChars(env, s, u);
    return r;
}

/* ---------------- properties ---------------- */

static int prop_index(const char *key)
{
    for (int i = 0; i < NPROPS; i++)
        if (strcmp(PROPS[i][0], key) == 0)
            return i;
    return -1;
}
static const char *pget(Peer *p, const char *key) { return p->val[prop_index(key)]; }
static int pbool(Peer *p, const char *key)
{
    const char *v = pget(p, key);
    return !strcmp(v, "1") || !strcmp(v, "on") || !strcmp(v, "true");
}
static int pint(Peer *p, const char *key) { return atoi(pget(p, key)); }
static double pfloat(Peer *p, const char *key) { return atof(pget(p, key)); }

static void pset(Peer *p, int i, const char *v)
{
    free(p->val[i]);
    p->val[i] = strdup(v);
}

typedef struct { int r, g, b, a; } Rgba;
static const Rgba GRAY = { 128, 128, 128, 255 }, WHITE = { 255, 255, 255, 255 }, BLACK = { 0, 0, 0, 255 };

/* reads the text the component writes: #rgb, #rrggbb, #rrrgggbbb or #rrrrggggbbbb, then /aa with 255 - alpha */
static Rgba parse_color(const char *s)
{
    char buf[64], *h, *cut;
    int alpha = 0, n, per;
    Rgba c;
    while (isspace((unsigned char)*s))
        s++;
    snprintf(buf, sizeof buf, "%s", s);
    for (n = (int)strlen(buf); n > 0 && isspace((unsigned char)buf[n - 1]); n--)
        buf[n - 1] = 0;
    cut = strrchr(buf, '/');
    if (cut && cut > buf) {
        alpha = (int)strtol(cut + 1, NULL, 16);
        *cut = 0;
    }
    h = buf[0] == '#' ? buf + 1 : buf;
    if ((cut = strchr(h, '.')))
        *cut = 0;
    n = (int)strlen(h);
    for (int i = 0; i < n; i++)
        if (!isxdigit((unsigned char)h[i]))
            return GRAY;
    if (n != 3 && n != 6 && n != 9 && n != 12)
        return GRAY;
    per = n / 3;
    int v[3];
    for (int i = 0; i < 3; i++) {
        char two[3] = { h[i * per], per > 1 ? h[i * per + 1] : '0', 0 };
        v[i] = (int)strtol(two, NULL, 16);
    }
    c.r = v[0]; c.g = v[1]; c.b = v[2];
    c.a = alpha > 0 ? 255 - alpha : 255;
    return c;
}

/* ---------------- drawing target ---------------- */

/* drawing units to target: t = u * s + o; mode -1 is the screen, else a print mode */
typedef struct { double s, ox, oy; int mode, hi; } Xf;

static Rgba color_of(Peer *p, Xf *xf, const char *key)
{
    Rgba c = parse_color(pget(p, key));
    int isbg = !strcmp(key, "backgroundcolor");
    if (xf->mode == 0)      /* mono: black on white, boxes filled with the paper */
        return isbg || !strcmp(key, "fillcolor1") ? WHITE : BLACK;
    if (xf->mode >= 2) {    /* inverted: white and the background colour swap */
        Rgba bg = parse_color(pget(p, "backgroundcolor"));
        if (isbg)
            return WHITE;
        if (c.r == 255 && c.g == 255 && c.b == 255)
            return bg;
    }
    return c;
}

static jobject jcolor(Rgba c)
{
    JNIEnv *env = cx->env;
    return (*env)->NewObject(env, cls_color, (*env)->GetMethodID(env, cls_color, "<init>", "(IIII)V"), c.r, c.g, c.b, c.a);
}

static void set_path(Rgba c, int style)
{
    if (!cx->view) return;
    jobject jc = jcolor(c);
    cb("setPath", "(ILjava/awt/Color;IF)V", 1, jc, style, 1.0f);
    (*cx->env)->DeleteLocalRef(cx->env, jc);
}

static void fill_rect(double x1, double y1, double x2, double y2, Rgba c)
{
    if (!cx->view) return;
    jobject jc = jcolor(c);
    cb("drawFilledRectangle", "(DDDDILjava/awt/Color;Ljava/awt/Color;IIII)V", x1, y1, x2, y2, 1, jc, jc, 0, 0, 0, 0);
    (*cx->env)->DeleteLocalRef(cx->env, jc);
}

static jintArray jints(const int *v, int n)
{
    jintArray a = (*cx->env)->NewIntArray(cx->env, n);
    (*cx->env)->SetIntArrayRegion(cx->env, a, 0, n, v);
    return a;
}

static void poly(const int *xa, const int *ya, int n)
{
    if (!cx->view) return;
    jintArray x = jints(xa, n), y = jints(ya, n);
    cb("drawPoly", "([I[II)V", x, y, n);
    (*cx->env)->DeleteLocalRef(cx->env, x);
    (*cx->env)->DeleteLocalRef(cx->env, y);
}

static void text(Xf *xf, const char *s, double x, double y, Rgba c, int align)
{
    if (!cx->view) return;
    JNIEnv *env = cx->env;
    jobject jc = jcolor(c);
    jstring js = (*env)->NewStringUTF(env, s);
    cb("setFont", "(FLjava/awt/Color;)V", (float)(FS * xf->s), jc);
    cb("drawText", "(Ljava/lang/String;IFFI)V", js, (int)strlen(s), (float)x, (float)y, align);
    (*env)->DeleteLocalRef(env, jc);
    (*env)->DeleteLocalRef(env, js);
}

/* width of a name at font size fs, from the stored font metrics */
static double text_width(Peer *p, const char *s, double fs)
{
    double w = 0;
    for (; *s; s++) {
        int ch = (unsigned char)*s;
        w += p->have_metrics && ch >= 32 && ch < 128 ? p->metrics[ch] * fs / p->metrics_size : 0.6 * fs;
    }
    return w;
}

static void pin(Obj *o, int driver, double *x, double *y)
{
    *y = o->y + o->h / 2;
    *x = o->kind == PORT_IN || (o->kind == INST && driver) ? o->x + o->w : o->x;
}

static void draw_drawing(Peer *p, Xf *xf)
{
    Drawing *d = &p->d;
    double s = xf->s;
#define TX(u) ((u) * s + xf->ox)
#define TY(u) ((u) * s + xf->oy)
    if (!d->shown)
        return;
    Rgba netc = color_of(p, xf, "netcolor");
    for (int i = 0; i < d->nnet && !cx->err; i++) {
        Net *n = &d->net[i];
        double x0, y0, x1, y1, tx;
        pin(&d->obj[n->objs[0]], 1, &x0, &y0);
        set_path(netc, 1);
        tx = n->n == 2 ? 0 : x0 + 20;
        for (int k = 1; k < n->n; k++) {
            Obj *o = &d->obj[n->objs[k]];
            pin(o, 0, &x1, &y1);
            if (n->n == 2)
                tx = (x0 + x1) / 2;
            if (o->kind == INST && tx > o->x + o->w)    /* an instance left of the trunk joins on its right */
                x1 = o->x + o->w;
            int xa[4] = { (int)TX(x0), (int)TX(tx), (int)TX(tx), (int)TX(x1) };
            int ya[4] = { (int)TY(y0), (int)TY(y0), (int)TY(y1), (int)TY(y1) };
            poly(xa, ya, 4);
        }
        if (n->n >= 3 && cx->view) {
            jobject jc = jcolor(netc);
            cb("drawFilledCircle", "(IIIILjava/awt/Color;Ljava/awt/Color;IIII)V",
               (int)TX(tx), (int)TY(y0), (int)(6 * s) + 1, 1, jc, jc, 0, 0, 0, 0);
            (*cx->env)->DeleteLocalRef(cx->env, jc);
        }
        if (pbool(p, "shownetname"))
            text(xf, n->name, TX(x0 + 4), TY(y0 - 2), netc, 6);
    }
    for (int i = 0; i < d->nobj && !cx->err; i++) {
        Obj *o = &d->obj[i];
        double x1 = TX(o->x), y1 = TY(o->y), x2 = TX(o->x + o->w), y2 = TY(o->y + o->h);
        if (o->kind == INST) {
            int drawn = 0;
            if (o->img && cx->view) {
                jstring js = (*cx->env)->NewStringUTF(cx->env, o->cell);
                drawn = cb("drawImage", "(Ljava/lang/String;IDDDDLjava/awt/Color;)Z", js, 0, x1, y1, x2, y2, NULL).z;
                (*cx->env)->DeleteLocalRef(cx->env, js);
            }
            if (!drawn) {
                fill_rect(x1, y1, x2, y2, color_of(p, xf, "fillcolor1"));
                set_path(color_of(p, xf, "boxcolor0"), 1);
                cb("drawRectangle", "(DDDD)V", x1, y1, x2, y2);
            }
            if (pbool(p, "showinstname"))
                text(xf, o->name, (x1 + x2) / 2, (y1 + y2) / 2, color_of(p, xf, "boxinstcolor"), 4);
            if (pbool(p, "showcellname"))
                text(xf, o->cell, x1, TY(o->y - 2), color_of(p, xf, "attrcolor"), 6);
        } else {
            double tip = TX(o->x + o->w - 5);
            int xa[5] = { (int)x1, (int)tip, (int)x2, (int)tip, (int)x1 };
            int ya[5] = { (int)y1, (int)y1, (int)((y1 + y2) / 2), (int)y2, (int)y2 };
            if (cx->view) {
                jobject jc = jcolor(color_of(p, xf, "portcolor"));
                jintArray x = jints(xa, 5), y = jints(ya, 5);
                cb("drawFilledPoly", "(I[I[IILjava/awt/Color;Ljava/awt/Color;IIII)V", 5, x, y, 1, jc, jc, 0, 0, 0, 0);
                (*cx->env)->DeleteLocalRef(cx->env, jc);
                (*cx->env)->DeleteLocalRef(cx->env, x);
                (*cx->env)->DeleteLocalRef(cx->env, y);
            }
            if (pbool(p, "showportname"))
                text(xf, o->name, x1, TY(o->y - 2), color_of(p, xf, "portnamecolor"), 6);
        }
        if (o->sel && xf->hi) {
            set_path(color_of(p, xf, "selectioncolor"), 2);
            cb("drawRectangle", "(DDDD)V", x1 - 3, y1 - 3, x2 + 3, y2 + 3);
        }
    }
#undef TX
#undef TY
}

/* ---------------- the drawing ---------------- */

static int find_obj(Drawing *d, const char *name)
{
    for (int i = 0; i < d->nobj; i++)
        if (!strcmp(d->obj[i].name, name))
            return i;
    return -1;
}

static int find_net(Drawing *d, const char *name)
{
    for (int i = 0; i < d->nnet; i++)
        if (!strcmp(d->net[i].name, name))
            return i;
    return -1;
}

static void free_drawing(Drawing *d)
{
    for (int i = 0; i < d->nobj; i++) {
        free(d->obj[i].name);
        free(d->obj[i].cell);
    }
    for (int i = 0; i < d->nnet; i++) {
        free(d->net[i].name);
        free(d->net[i].objs);
    }
    free(d->obj);
    free(d->net);
    memset(d, 0, sizeof *d);
    d->zoom = 1;
}

static int nselected(Drawing *d)
{
    int n = 0;
    for (int i = 0; i < d->nobj; i++)
        n += d->obj[i].sel;
    return n;
}

static void region(Peer *p)
{
    Drawing *d = &p->d;
    if (d->shown && d->nobj)
        cb("defineScrollRegion", "(IIII)V", 0, 0, (int)ceil(d->W * d->zoom), (int)ceil(d->H * d->zoom));
    else
        cb("undefineScrollRegion", "()V");
}

static void center_at(double x, double y) { cb("centerAt", "(II)V", (int)lround(x), (int)lround(y)); }

static void fit(Peer *p)
{
    Drawing *d = &p->d;
    if (d->shown && d->nobj && p->vw > 0 && p->vh > 0)
        d->zoom = fmin(fmin(p->vw / d->W, p->vh / d->H), pfloat(p, "maxzoom"));
    region(p);
    center_at(d->W * d->zoom / 2, d->H * d->zoom / 2);
}

static void selection_changed(Peer *p)
{
    cb("sendSelectionNotify", "(I)V", nselected(&p->d));
    damage_all();
}

static double now(void)
{
    struct timespec t;
    clock_gettime(CLOCK_MONOTONIC, &t);
    return t.tv_sec + t.tv_nsec / 1e9;
}

/* places ports in on the left, instances in the middle in load order, ports out on the right */
static int place(Peer *p)
{
    Drawing *d = &p->d;
    double t0 = now(), pad_x = p->padx * FS, pad_y = p->pady * FS, colw[3] = { 20, 0, 20 }, y[3];
    int info[3];
    if (p->have_metrics == 0)
        cb("storeFontMetrics", "(FJ)V", 400.0f, (jlong)(intptr_t)p);
    for (int i = 0; i < d->nobj; i++) {
        Obj *o = &d->obj[i];
        o->img = 0;
        if (o->kind != INST) {
            o->w = 20;
            o->h = 10;
            colw[o->kind == PORT_IN ? 0 : 2] = fmax(colw[o->kind == PORT_IN ? 0 : 2], text_width(p, o->name, FS));
            continue;
        }
        jintArray ja = cx->view ? (*cx->env)->NewIntArray(cx->env, 3) : NULL;
        jstring js = cx->view ? (*cx->env)->NewStringUTF(cx->env, o->cell) : NULL;
        if (cx->view && cb("getImage", "(Ljava/lang/String;[I)[I", js, ja).l) {
            (*cx->env)->GetIntArrayRegion(cx->env, ja, 0, 3, info);
            o->img = 1;
            o->w = info[0];
            o->h = info[1];
        } else {
            o->w = fmax(pint(p, "boxminwidth"), text_width(p, o->name, FS) + 2 * pad_x + 20);
            o->h = fmax(pint(p, "boxminheight"), FS * 1.2 + 2 * pad_y + 8);
        }
        if (cx->view) {
            (*cx->env)->DeleteLocalRef(cx->env, ja);
            (*cx->env)->DeleteLocalRef(cx->env, js);
        }
        colw[1] = fmax(colw[1], o->w);
    }
    double x[3] = { MARGIN, MARGIN + colw[0] + 60, 0 };
    x[2] = x[1] + colw[1] + 60;
    y[0] = y[1] = y[2] = MARGIN + 20;
    d->W = d->H = 0;
    for (int i = 0; i < d->nobj; i++) {
        Obj *o = &d->obj[i];
        int c = o->kind == PORT_IN ? 0 : o->kind == INST ? 1 : 2;
        o->x = x[c];
        o->y = y[c];
        y[c] += o->h + (c == 1 ? 40 : 30);
        d->W = fmax(d->W, x[c] + fmax(o->w, c == 1 ? 0 : text_width(p, o->name, FS)) + MARGIN);
        d->H = fmax(d->H, o->y + o->h + MARGIN);
        cb("sendProgressNotify", "(IF)V", (i + 1) * 100 / d->nobj, (float)(now() - t0));
        if (cx->err)
            return 0;
        if (p->stop) {
            p->stop = 0;
            fail("stopped");
            return 0;
        }
    }
    return 1;
}

static int is_number(const char *s, double *v)
{
    char *end;
    *v = strtod(s, &end);
    return *s && !*end && *v > 0 && isfinite(*v);
}

#define ARGS(cond) if (!(cond)) { fail("wrong number of arguments for %s", argv[0]); return NULL; }

static char *exec(Peer *p, int argc, char **argv)
{
    Drawing *d = &p->d;
    double v;
    if (argc == 0) {
        fail("unknown command");
        return NULL;
    }
    const char *c = argv[0];
    if (!strcmp(c, "load")) {
        ARGS(argc >= 4);
        if (find_obj(d, argv[2]) >= 0 || find_net(d, argv[2]) >= 0) {
            fail("duplicate object %s", argv[2]);
            return NULL;
        }
        if (!strcmp(argv[1], "inst") || !strcmp(argv[1], "port")) {
            ARGS(argc == 4);
            int kind = INST;
            if (argv[1][0] == 'p') {
                if (strcmp(argv[3], "in") && strcmp(argv[3], "out")) {
                    fail("bad port direction %s", argv[3]);
                    return NULL;
                }
                kind = argv[3][0] == 'i' ? PORT_IN : PORT_OUT;
            }
            d->obj = realloc(d->obj, (d->nobj + 1) * sizeof(Obj));
            Obj *o = &d->obj[d->nobj++];
            memset(o, 0, sizeof *o);
            o->name = strdup(argv[2]);
            o->cell = strdup(kind == INST ? argv[3] : "");
            o->kind = kind;
        } else if (!strcmp(argv[1], "net")) {
            ARGS(argc >= 5);
            int *objs = malloc((argc - 3) * sizeof(int));
            for (int i = 3; i < argc; i++)
                if ((objs[i - 3] = find_obj(d, argv[i])) < 0) {
                    free(objs);
                    fail("unknown object %s", argv[i]);
                    return NULL;
                }
            d->net = realloc(d->net, (d->nnet + 1) * sizeof(Net));
            d->net[d->nnet++] = (Net){ strdup(argv[2]), argc - 3, objs };
        } else {
            fail("unknown command load %s", argv[1]);
            return NULL;
        }
        d->shown = 0;
    } else if (!strcmp(c, "show")) {
        ARGS(argc == 1);
        cursor(CID_BUSY);
        d->shown = 0;
        if (place(p)) {
            d->shown = 1;
            region(p);
            cb("sendPageNotify", "(III)V", 1, 0, nselected(d));
            char msg[64];
            snprintf(msg, sizeof msg, "placed %d objects", d->nobj);
            jstring js = cx->view ? (*cx->env)->NewStringUTF(cx->env, msg) : NULL;
            cb("sendMessageOutput", "(Ljava/lang/String;)V", js);
        }
        char *err = cx->err;    /* stopped or failed, show sets the standard cursor back all the same */
        cx->err = NULL;
        cursor(CID_STD);
        if (err) {
            free(cx->err);
            cx->err = err;
        }
        damage_all();
    } else if (!strcmp(c, "clear")) {
        ARGS(argc == 1);
        free_drawing(d);
        region(p);
        cb("resetAll", "()V");
    } else if (!strcmp(c, "select")) {
        for (int i = 1; i < argc; i++)
            if (find_obj(d, argv[i]) < 0) {
                fail("unknown object %s", argv[i]);
                return NULL;
            }
        for (int i = 0; i < d->nobj; i++)
            d->obj[i].sel = 0;
        for (int i = 1; i < argc; i++)
            d->obj[find_obj(d, argv[i])].sel = 1;
        selection_changed(p);
    } else if (!strcmp(c, "selection")) {
        ARGS(argc == 1);
        size_t len = 1;
        for (int i = 0; i < d->nobj; i++)
            len += strlen(d->obj[i].name) + 1;
        char *r = calloc(len, 1);
        for (int i = 0; i < d->nobj; i++)
            if (d->obj[i].sel) {
                if (*r)
                    strcat(r, " ");
                strcat(r, d->obj[i].name);
            }
        return r;
    } else if (!strcmp(c, "zoom")) {
        ARGS(argc == 2);
        if (!is_number(argv[1], &v)) {
            fail("bad number %s", argv[1]);
            return NULL;
        }
        double old = d->zoom;
        d->zoom = fmin(v, pfloat(p, "maxzoom"));
        region(p);
        center_at((p->vx + p->vw / 2.0) / old * d->zoom, (p->vy + p->vh / 2.0) / old * d->zoom);
        damage_all();
    } else if (!strcmp(c, "fullfit")) {
        ARGS(argc == 1);
        fit(p);
        damage_all();
    } else if (!strcmp(c, "property")) {
        ARGS(argc == 2 || argc == 3);
        int i = prop_index(argv[1]);
        if (i < 0) {
            fail("unknown property %s", argv[1]);
            return NULL;
        }
        if (argc == 3) {
            char name[64];
            pset(p, i, argv[2]);
            snprintf(name, sizeof name, "propNotify_%c%s", toupper((unsigned char)argv[1][0]), argv[1] + 1);
            jstring js = cx->view ? (*cx->env)->NewStringUTF(cx->env, argv[2]) : NULL;
            cb(name, "(Ljava/lang/String;)V", js);
            damage_all();
        }
        return strdup(p->val[i]);
    } else if (!strcmp(c, "bind")) {
        ARGS(argc == 2);
        free(p->bind);
        p->bind = strdup(argv[1]);
    } else {
        fail("unknown command %s", c);
    }
    return NULL;
}

static jstring run(JNIEnv *env, jobject obj, Peer *p, int argc, char **argv)
{
    ENTER;
    jstring r = NULL;
    p->running++;
    p->stop = 0;
    char *res = exec(p, argc, argv);
    p->running--;
    if (res && !c_.err)
        r = (*env)->NewStringUTF(env, res);
    free(res);
    for (int i = 0; i < argc; i++)
        free(argv[i]);
    free(argv);
    LEAVE;
    return r;
}

static jstring command_array(JNIEnv *env, jobject obj, jlong peer, jobjectArray a)
{
    int n = a ? (*env)->GetArrayLength(env, a) : 0, argc = 0;
    char **argv = calloc(n + 1, sizeof(char *));
    for (int i = 0; i < n; i++) {
        jstring s = (*env)->GetObjectArrayElement(env, a, i);
        if (s)
            argv[argc++] = jstr(env, s);
    }
    return run(env, obj, P(peer), argc, argv);
}

static jstring command_line(JNIEnv *env, jobject obj, jlong peer, jstring line)
{
    char *s = jstr(env, line), *save = NULL, *t;
    int argc = 0;
    char **argv = calloc(s ? strlen(s) / 2 + 2 : 1, sizeof(char *));
    for (t = s ? strtok_r(s, " \t\r\n", &save) : NULL; t; t = strtok_r(NULL, " \t\r\n", &save))
        argv[argc++] = strdup(t);
    free(s);
    return run(env, obj, P(peer), argc, argv);
}

static jlong create(void)
{
    Peer *p = calloc(1, sizeof(Peer));
    for (int i = 0; i < NPROPS; i++)
        p->val[i] = strdup(PROPS[i][1]);
    p->d.zoom = 1;
    return (jlong)(intptr_t)p;
}

static void delete(JNIEnv *env, jlong peer)
{
    Peer *p = P(peer);
    if (!p)
        return;
    free_drawing(&p->d);
    for (int i = 0; i < NPROPS; i++)
        free(p->val[i]);
    free(p->bind);
    if (p->vdi)
        (*env)->DeleteGlobalRef(env, p->vdi);
    free(p);
}

/* ---------------- Nlview ---------------- */

#define NL(ret, name) JNIEXPORT ret JNICALL Java_de_belvivex_nlview_Nlview_##name
#define HL(ret, name) JNIEXPORT ret JNICALL Java_de_belvivex_nlview_NlviewHeadless_##name

NL(jstring, getVersion)(JNIEnv *env, jobject obj) { (void)obj; return (*env)->NewStringUTF(env, "nlview stand-in 1.0"); }
NL(jlong, peerCreate)(JNIEnv *env, jobject obj) { (void)env; (void)obj; return create(); }
NL(void, peerDelete)(JNIEnv *env, jobject obj, jlong peer) { (void)obj; delete(env, peer); }
HL(jlong, peerCreate)(JNIEnv *env, jobject obj) { (void)env; (void)obj; return create(); }
HL(void, peerDelete)(JNIEnv *env, jobject obj, jlong peer) { (void)obj; delete(env, peer); }

NL(jstring, peerCommand)(JNIEnv *env, jobject obj, jlong peer, jstring cmd, jstring a1, jstring a2, jstring a3,
                         jstring a4, jstring a5)
{
    jstring in[6] = { cmd, a1, a2, a3, a4, a5 };
    char **argv = calloc(7, sizeof(char *));
    int argc = 0;
    for (int i = 0; i < 6; i++)
        if (in[i])
            argv[argc++] = jstr(env, in[i]);
    return run(env, obj, P(peer), argc, argv);
}
NL(jstring, peerCommandA)(JNIEnv *env, jobject obj, jlong peer, jobjectArray a) { return command_array(env, obj, peer, a); }
HL(jstring, peerCommandA)(JNIEnv *env, jobject obj, jlong peer, jobjectArray a) { return command_array(env, obj, peer, a); }
NL(jstring, peerCommandLine)(JNIEnv *env, jobject obj, jlong peer, jstring l) { return command_line(env, obj, peer, l); }
HL(jstring, peerCommandLine)(JNIEnv *env, jobject obj, jlong peer, jstring l) { return command_line(env, obj, peer, l); }

NL(void, peerThreadsafe)(JNIEnv *env, jobject obj) { (void)env; (void)obj; }
NL(void, peerStopAsync)(JNIEnv *env, jobject obj, jlong peer)
{
    (void)env; (void)obj;
    if (P(peer)->running)
        P(peer)->stop = 1;
}
NL(jboolean, peerCommandIsRunning)(JNIEnv *env, jobject obj, jlong peer) { (void)env; (void)obj; return P(peer)->running > 0; }

NL(jboolean, peerSendProperty)(JNIEnv *env, jobject obj, jlong peer, jstring key, jstring val)
{
    Peer *p = P(peer);
    char *k, *v;
    int i;
    if (!p || p->running)
        return JNI_FALSE;
    k = jstr(env, key);
    v = jstr(env, val);
    if ((i = prop_index(k)) >= 0 && v) {
        ENTER;
        pset(p, i, v);
        damage_all();
        LEAVE;
    }
    free(k);
    free(v);
    return i >= 0 && v;
}

NL(void, peerClearFontMetrics)(JNIEnv *env, jobject obj, jlong peer) { (void)env; (void)obj; if (P(peer)) P(peer)->have_metrics = 0; }
NL(void, peerStoreFontMetrics)(JNIEnv *env, jobject obj, jlong peer, jfloat size, jint c, jfloat w)
{
    Peer *p = P(peer);
    (void)env; (void)obj;
    if (c < 0 || c > 131)
        return;
    p->metrics_size = size;
    p->metrics[c] = w;
    if (c == 131)
        p->have_metrics = 1;
}
NL(void, peerStorePadXFactor)(JNIEnv *env, jobject obj, jlong peer, jfloat f) { (void)env; (void)obj; P(peer)->padx = f; }
NL(void, peerStorePadYFactor)(JNIEnv *env, jobject obj, jlong peer, jfloat f) { (void)env; (void)obj; P(peer)->pady = f; }
/* this core keeps its zoom when the view resizes, locked or not */
NL(void, peerZoomlock)(JNIEnv *env, jobject obj, jlong peer, jint ll) { (void)env; (void)obj; (void)peer; (void)ll; }

/* the visible area, in view coordinates; answers it in drawing units */
NL(jobject, peerVisibleArea)(JNIEnv *env, jobject obj, jlong peer, jint x, jint y, jint w, jint h)
{
    Peer *p = P(peer);
    double z = p->d.zoom;
    (void)obj;
    p->vx = x; p->vy = y; p->vw = w; p->vh = h;
    return (*env)->NewObject(env, cls_rect, (*env)->GetMethodID(env, cls_rect, "<init>", "(IIII)V"),
                             (int)(x / z), (int)(y / z), (int)(w / z), (int)(h / z));
}

NL(void, peerDraw)(JNIEnv *env, jobject obj, jlong peer, jint x, jint y, jint w, jint h, jboolean first)
{
    Peer *p = P(peer);
    Xf xf = { p->d.zoom, 0, 0, -1, 1 };
    ENTER;
    (void)first;
    fill_rect(x, y, x + w, y + h, color_of(p, &xf, "backgroundcolor"));
    double step = pint(p, "grid") * xf.s;
    if (pint(p, "showgrid") && step >= 2) {
        set_path(color_of(p, &xf, "gridcolor"), 1);
        for (double gx = floor(x / step) * step; gx <= x + w && !cx->err; gx += step)
            cb("drawLine", "(DDDD)V", gx, (double)y, gx, (double)(y + h));
        for (double gy = floor(y / step) * step; gy <= y + h && !cx->err; gy += step)
            cb("drawLine", "(DDDD)V", (double)x, gy, (double)(x + w), gy);
    }
    draw_drawing(p, &xf);
    LEAVE;
}

NL(jint, peerPrint)(JNIEnv *env, jobject obj, jlong peer, jint x, jint y, jint w, jint h, jint page, jint mode,
                    jint scale, jboolean hi, jobject map, jboolean fillBG)
{
    Peer *p = P(peer);
    Drawing *d = &p->d;
    double sx = 0, sy = 0, sw = fmax(d->W, 1), sh = fmax(d->H, 1);
    (void)map;
    if (w <= 0 || h <= 0)
        return -1;
    if (page != 1)
        return 0;
    if (scale == 2 || scale == 3) {     /* Visible, View: the visible area only */
        sx = p->vx / d->zoom;
        sy = p->vy / d->zoom;
        sw = fmax(p->vw / d->zoom, 1);
        sh = fmax(p->vh / d->zoom, 1);
    }
    double f = fmin(w / sw, h / sh);
    Xf xf = { f, x + (w - sw * f) / 2 - sx * f, y + (h - sh * f) / 2 - sy * f, mode, hi };
    ENTER;
    if (fillBG)
        fill_rect(x, y, x + w, y + h, color_of(p, &xf, "backgroundcolor"));
    draw_drawing(p, &xf);
    LEAVE;
    return 1;
}

/* ---------------- mouse ---------------- */

static int hit(Peer *p, int x, int y)
{
    Drawing *d = &p->d;
    double mx = (x + p->vx) / d->zoom, my = (y + p->vy) / d->zoom;
    for (int i = d->nobj - 1; d->shown && i >= 0; i--) {
        Obj *o = &d->obj[i];
        if (mx >= o->x && mx <= o->x + o->w && my >= o->y && my <= o->y + o->h)
            return i;
    }
    return -1;
}

static void band(Peer *p, int *r)
{
    r[0] = p->rx0 < p->rx1 ? p->rx0 : p->rx1;
    r[1] = p->ry0 < p->ry1 ? p->ry0 : p->ry1;
    r[2] = p->rx0 < p->rx1 ? p->rx1 : p->rx0;
    r[3] = p->ry0 < p->ry1 ? p->ry1 : p->ry0;
}

static void set_hover(Peer *p, int o)
{
    if (p->hover != o + 1) {
        p->hover = o + 1;
        cursor(o >= 0 ? CID_HAND : CID_STD);
    }
}

static void start_pan(Peer *p, int x, int y)
{
    p->mode = M_PAN;
    cb("startPan", "(II)V", x, y);
    cursor(CID_PAN);
}

NL(void, peerMousePress)(JNIEnv *env, jobject obj, jlong peer, jint mb, jint mod, jint x, jint y)
{
    Peer *p = P(peer);
    Drawing *d = &p->d;
    ENTER;
    int o = hit(p, x, y);
    p->pressed = 1;
    p->px = x;
    p->py = y;
    p->mode = M_NONE;
    p->moved = 0;
    if (mb == 1 && o >= 0) {
        if (!(mod & 0x01))
            for (int i = 0; i < d->nobj; i++)
                d->obj[i].sel = 0;
        d->obj[o].sel = 1;
        selection_changed(p);
    } else if (mb == 1) {
        p->mode = M_RUBBER;
        p->rx0 = p->rx1 = x + p->vx;
        p->ry0 = p->ry1 = y + p->vy;
    } else if (mb == 2) {
        start_pan(p, x, y);
    }
    if (o >= 0 && p->bind) {
        Obj *b = &d->obj[o];
        jstring jc = (*env)->NewStringUTF(env, p->bind), jn = (*env)->NewStringUTF(env, b->name);
        cb("sendBindCallback", "(Ljava/lang/String;IIIIILjava/lang/String;)V", jc, mb, (int)(b->x * d->zoom),
           (int)(b->y * d->zoom), (int)(b->w * d->zoom), (int)(b->h * d->zoom), jn);
    }
    LEAVE;
}

NL(void, peerMouseMove)(JNIEnv *env, jobject obj, jlong peer, jboolean dragging, jint mod, jint x, jint y)
{
    Peer *p = P(peer);
    int r[4];
    (void)mod;
    ENTER;
    if (p->pressed && dragging && p->mode == M_RUBBER) {
        band(p, r);
        cb("invalidate", "(IIII)V", r[0] - 2, r[1] - 2, r[2] + 3, r[3] + 3);
        p->rx1 = x + p->vx;
        p->ry1 = y + p->vy;
        p->moved = 1;
        band(p, r);
        cb("invalidate", "(IIII)V", r[0] - 2, r[1] - 2, r[2] + 3, r[3] + 3);
    } else if (p->pressed && dragging && p->mode == M_PAN) {
        cb("panTo", "(II)V", x, y);
    } else if (!p->pressed) {
        set_hover(p, hit(p, x, y));
    }
    LEAVE;
}

NL(void, peerMouseRelease)(JNIEnv *env, jobject obj, jlong peer, jint mb, jint mod, jint x, jint y)
{
    Peer *p = P(peer);
    Drawing *d = &p->d;
    int r[4];
    (void)mb;
    if (!p->pressed)
        return;
    ENTER;
    p->pressed = 0;
    if (p->mode == M_RUBBER) {
        p->rx1 = x + p->vx;
        p->ry1 = y + p->vy;
        band(p, r);
        for (int i = 0; i < d->nobj; i++) {
            Obj *o = &d->obj[i];
            int in = d->shown && o->x * d->zoom >= r[0] && o->y * d->zoom >= r[1] &&
                     (o->x + o->w) * d->zoom <= r[2] && (o->y + o->h) * d->zoom <= r[3];
            o->sel = in || ((mod & 0x01) && o->sel);
        }
        selection_changed(p);
    } else if (p->mode == M_PAN) {
        cb("stopPan", "(II)V", x, y);
        p->hover = -1;
        set_hover(p, hit(p, x, y));
    }
    p->mode = M_NONE;
    p->moved = 0;
    LEAVE;
}

/* a press held without moving pans */
NL(void, peerMouseLongPressed)(JNIEnv *env, jobject obj, jlong peer)
{
    Peer *p = P(peer);
    if (!p->pressed || p->mode == M_PAN || p->moved)
        return;
    ENTER;
    start_pan(p, p->px, p->py);
    LEAVE;
}

NL(void, peerMouseDblClick)(JNIEnv *env, jobject obj, jlong peer, jint mb, jint mod, jint x, jint y)
{
    Peer *p = P(peer);
    (void)mb; (void)mod;
    ENTER;
    int o = hit(p, x, y);
    if (o >= 0) {
        jstring js = (*env)->NewStringUTF(env, p->d.obj[o].name);
        cb("sendHierDown", "(Ljava/lang/String;)V", js);
    } else {
        cb("sendHierUp", "()V");
    }
    LEAVE;
}

/* zooms around the pointer, no further than property maxzoom */
NL(void, peerMouseWheel)(JNIEnv *env, jobject obj, jlong peer, jboolean dragging, jint mod, jint x, jint y, jint rotation)
{
    Peer *p = P(peer);
    Drawing *d = &p->d;
    double old = d->zoom, z = fmin(old * pow(1.25, -rotation / 120.0), pfloat(p, "maxzoom"));
    (void)dragging; (void)mod;
    if (z <= 0 || z == old)
        return;
    ENTER;
    d->zoom = z;
    region(p);
    double ox = (x + p->vx) / old * z - x, oy = (y + p->vy) / old * z - y;
    center_at(lround(ox) + p->vw / 2, lround(oy) + p->vh / 2);
    damage_all();
    LEAVE;
}

NL(jboolean, peerStrokePending)(JNIEnv *env, jobject obj, jlong peer)
{
    (void)env; (void)obj;
    return P(peer)->mode == M_RUBBER && P(peer)->moved;
}

NL(void, peerDrawStroke)(JNIEnv *env, jobject obj, jlong peer)
{
    Peer *p = P(peer);
    Xf xf = { p->d.zoom, 0, 0, -1, 1 };
    int r[4];
    ENTER;
    band(p, r);
    set_path(color_of(p, &xf, "rubberbandcolor"), 1);
    cb("drawRectangle", "(DDDD)V", (double)r[0], (double)r[1], (double)r[2], (double)r[3]);
    LEAVE;
}

/* ---------------- swap and attach ---------------- */

NL(void, peerSwap)(JNIEnv *env, jobject obj, jlong peer, jlong p2, jboolean dofit)
{
    Peer *p = P(peer);
    Drawing t = p->d;
    p->d = P(p2)->d;
    P(p2)->d = t;
    ENTER;
    if (dofit)
        fit(p);
    else
        region(p);
    damage_all();
    LEAVE;
}

NL(void, peerAttach)(JNIEnv *env, jobject obj, jlong peer, jobject vdi)
{
    Peer *p = P(peer);
    (void)obj;
    if (p->vdi)
        (*env)->DeleteGlobalRef(env, p->vdi);
    p->vdi = vdi ? (*env)->NewGlobalRef(env, vdi) : NULL;
}

NL(void, peerDetach)(JNIEnv *env, jobject obj, jlong peer)
{
    Peer *p = P(peer);
    (void)obj;
    if (!p->vdi) {
        (*env)->ThrowNew(env, cls_exc, "nothing attached");
        return;
    }
    (*env)->DeleteGlobalRef(env, p->vdi);
    p->vdi = NULL;
}
