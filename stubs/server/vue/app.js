// Stand-in for the app's web page bundle (the real one can't be had here): the functions the app calls on a page, and the callback its bridge (SysClientJs) calls back with a recording's key.
var loginData = {};
var sessionData = {};
var localData = {};

function text(id, value) {
    document.getElementById(id).textContent = value;
}

// 登录用户，页面加载完成后由 App 传入
function setLoginData(data) {
    loginData = JSON.parse(data);
    text('user', [loginData.UserName, loginData.UserLoginName, loginData.ContactName].join(' '));
}

// 打开页面前 App 存入的参数（单据id等）
function setSessionData(key, value) {
    sessionData[key] = value;
}

function setLocalData(key, value) {
    localData[key] = value;
}

// 显示所要的页面：路径（?Version= 只为刷新，不显示）和参数
function show(path, params) {
    document.title = path;
    text('path', path);
    text('params', JSON.stringify(params));
}

function toPage(url) {
    show(url.split('?')[0], sessionData);
}

function toPageParamByPath(url, path, params) {
    show(path, JSON.parse(params));
}

function toPageParam(url, routerName, routerPara) {
    show(url.split('?')[0], routerPara ? JSON.parse(routerPara) : sessionData);
}

function toPushPage(path, params) {
    show(path, JSON.parse(params));
}

// 录音：点一次开始，再点一次结束并上传，上传后 App 回调 onAudioUploaded
var recording = false;

function record() {
    if (recording) {
        SysClientJs.finishRecord('onAudioUploaded');
    } else {
        SysClientJs.startRecord();
    }
    recording = !recording;
    text('record', recording ? '结束录音' : '录音');
}

function onAudioUploaded(data) {
    text('result', JSON.parse(data).Key);
}
