CREATE TABLE tcustomer (
	customerguid TEXT,
	code TEXT,
	name TEXT,
	customeraddress TEXT,
	phonenumber TEXT,
	faxnumber TEXT,
	admincomment TEXT,
	mobilenumber TEXT,
	maincontact TEXT,
	creditdays INTEGER,
	company TEXT,
	currentbalance NUMERIC,
	customerid INTEGER,
	email TEXT,
	resetpassword TEXT
);
CREATE TABLE tproduct (
	productguid TEXT,
	name TEXT,
	shortdescription TEXT,
	fulldescription TEXT,
	admincomment TEXT,
	sku TEXT,
	price NUMERIC,
	producttype INTEGER,
	isdeleted TEXT
);
CREATE TABLE tstoresettings (
	name TEXT,
	settingvalue TEXT
);
