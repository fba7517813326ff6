/*
 * Exercises the SQL dialect classes against a live local MariaDB database, using the tcustomer
 * file description of the installed test project. installer runs before each test and fills the
 * shared table and column fields. connecte asserts a successful connection before a dialect is
 * used, so server-side assertions never run unconnected. The tests check generated SQL text
 * (column definitions, CREATE TABLE and index scripts, paging clauses), execute some of it, and
 * read back server error codes and their mapping. decrit builds a separate in-memory table for the
 * cases that need a fixed mix of keys, defaults and disabled columns.
 */
package fr.pcsoft.wdjava.database.jdbc.dialect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fr.pcsoft.wdjava.api.WDAPIHF;
import fr.pcsoft.wdjava.core.application.ProjetDeTest;
import fr.pcsoft.wdjava.database.hf.DatabaseColumn;
import fr.pcsoft.wdjava.database.hf.DatabaseTable;
import fr.pcsoft.wdjava.database.hf.requete.parsing.DefaultQueryParser;

/**
 * Dialectes SQL sur le fichier tcustomer de l'analyse, contre le serveur MariaDB local (base et
 * utilisateur wdtest, que .ci/run crée).
 */
@RunWith(RobolectricTestRunner.class)
public class DialectTest
{
	/**
	 * The database and port here must match the host, database and port given to buildUrl in
	 * dialecteParDefaut.
	 */
	static final String URL = "jdbc:mariadb://localhost:3306/wdtest";

	/**
	 * Reassigned before every test by installer; the tests only read them.
	 */
	private DatabaseTable clients;
	private DatabaseColumn email;
	private DatabaseColumn id;

	@Before
	public void installer()
	{
		// The project is installed first because the table below is fetched by name from the
		// installed project.
		ProjetDeTest.installer(RuntimeEnvironment.getApplication(), "clubmember");
		clients = WDAPIHF.getFichierSansCasseNiAccent("tcustomer");
		email = clients.getItem("email");
		id = clients.getItem("customerid");
	}

	/**
	 * Returns its argument with its concrete type, so callers keep access to subclass methods such
	 * as buildTableScripts or readTimestamp.
	 */
	private static <D extends BaseSqlDialect> D connecte(D dialecte)
	{
		assertTrue(dialecte.connect(URL, "wdtest", "wdtest", "", ""));
		return dialecte;
	}

	/** Le SQL de SqlHelper (DefaultDialect) s'exécute sur MariaDB : CREATE TABLE, ajout paramétré, page. */
	@Test
	public void dialecteParDefaut()
	{
		DefaultDialect d = connecte(new DefaultDialect());
		// Dropping first lets the CREATE TABLE below run again on every run; the result is not
		// asserted.
		d.executeWithParams("DROP TABLE IF EXISTS `tcustomer`", null);
		assertEquals("`email` TEXT", d.describeColumn(clients, email));
		assertEquals("`currentbalance` DOUBLE PRECISION", d.buildColumnDef(clients, clients.getItem("currentbalance")));
		// describeColumn accepts a null table; nom from decrit shows limit 20 becoming VARCHAR(20)
		// and value x becoming a quoted DEFAULT.
		assertEquals("`nom` VARCHAR(20) DEFAULT 'x'", d.describeColumn(null, decrit().getItem("nom")));
		String creation = d.buildTableScripts(clients)[0];
		assertTrue(creation, creation.startsWith("CREATE TABLE `tcustomer` (`customerguid` TEXT, `code` TEXT, "));
		assertTrue(d.executeWithParams(creation, null));
		assertTrue(d.executeWithParams("INSERT INTO `tcustomer` (`email`, `customerid`) VALUES (?, ?)", new Object[] {"a@b.ie", 7}));
		// Offset 0 and count 10 give LIMIT 10 OFFSET 0; the WHERE text is appended after the table
		// and the order column after it; the final true goes with DISTINCT, while the custom call
		// in morceaux with false has none.
		String page = d.buildLimitClause("`email`", "`tcustomer`", "", " WHERE `customerid` > 0", 0, 10, "`email`", true);
		assertEquals("SELECT DISTINCT `email` FROM `tcustomer` WHERE `customerid` > 0 ORDER BY `email` LIMIT 10 OFFSET 0", page);
		// Running the page on the server shows the generated text is SQL that MariaDB accepts.
		assertTrue(d.checkWithSuffix(page, 1));
		// The second dialect connects with null user and password, so the URL from buildUrl must
		// carry the credentials itself.
		assertTrue(new DefaultDialect().connect(d.buildUrl("localhost", "wdtest", "wdtest", "wdtest", 3306), null, null, "", ""));
	}

	/** Les scripts du dialecte par défaut créent la table puis l'index de chaque colonne indexée. */
	@Test
	public void scriptsDeTableAvecIndex() throws SQLException
	{
		DefaultDialect d = connecte(new DefaultDialect());
		d.executeWithParams("DROP TABLE IF EXISTS `tindex`", null);
		DatabaseTable t = new DatabaseTable("tindex");
		DatabaseColumn[] c = {new DatabaseColumn("nom"), new DatabaseColumn("code"), new DatabaseColumn("memo")};
		// Each column gets limit 20 and index value 2 - i: nom 2, code 1, memo 0.
		for (int i = 0; i < c.length; i++)
		{
			c[i].setType(2);
			c[i].setLimit(20);
			c[i].setIndex(2 - i);
			t.addColumn(c[i]);
		}
		// Scripts run in returned order, so the CREATE TABLE comes before the index statements
		// that refer to the table.
		for (String script : d.buildTableScripts(t))
		{
			assertTrue(script, d.executeWithParams(script, null));
		}
		List<String> index = new java.util.ArrayList<String>();
		// The dialect's connection field is read directly; Non_unique 0 marks a unique index.
		try (ResultSet rs = d.connection.createStatement().executeQuery("SHOW INDEX FROM `tindex`"))
		{
			while (rs.next())
			{
				index.add(rs.getString("Key_name") + (rs.getInt("Non_unique") == 0 ? " unique" : ""));
			}
		}
		// Index value 2 gave a unique index, 1 a plain one and 0 none (memo is absent); each index
		// is named table_column.
		assertEquals(List.of("tindex_nom unique", "tindex_code"), index);
	}

	/** Fichier décrit : clé primaire id, texte nom (taille 20, défaut x, clé unique), mémo, clé composée, rubrique désactivée. */
	private static DatabaseTable decrit()
	{
		DatabaseTable t = new DatabaseTable("tproduit");
		// The primary key is set by name before any column is added.
		t.setPrimaryKey("id");
		DatabaseColumn[] c = {new DatabaseColumn("id"), new DatabaseColumn("nom"), new DatabaseColumn("memo"), new DatabaseColumn("k"), new DatabaseColumn("v")};
		c[1].setType(2);
		c[1].setLimit(20);
		c[1].setValue("x");
		c[1].setIndex(2);
		c[2].setType(2);
		c[2].setLimit(300);
		// Two entries, id and nom, make k a composite column.
		c[3].putValue("id", true);
		c[3].putValue("nom", true);
		// v is disabled yet keeps index value 1.
		c[4].setDisabled(true);
		c[4].setIndex(1);
		for (DatabaseColumn colonne : c)
		{
			t.addColumn(colonne);
		}
		return t;
	}

	/** Colonnes et CREATE TABLE de MySqlDialect et CustomSqlDialect : mots-clés cachés, il reste noms, tailles et défauts. */
	@Test
	public void descriptionsCachees()
	{
		DatabaseTable t = decrit();
		MySqlDialect mysql = new MySqlDialect();
		assertEquals("`nom` 20'x'", mysql.buildColumnDef(t, t.getItem("nom")));
		assertEquals("`memo` ", mysql.buildColumnDef(t, t.getItem("memo")));
		// The composite k gets no column definition of its own; it appears only in the trailing
		// part, followed by its parts idnom, and the disabled v is still listed.
		assertEquals("`tproduit``id` `nom` 20'x'`memo` `v``id``nom``k`idnom`v`", mysql.buildTableDefinition(t)[0]);
		CustomSqlDialect custom = new CustomSqlDialect();
		assertEquals(" 20'x'", custom.describeColumn(t, t.getItem("nom")));
		// The first script keeps only the limits 20 (with its default) and 300; the unique and
		// plain index scripts match the index values 2 and 1 set in decrit.
		assertEquals(List.of("20'x' 300", "CREATE UNIQUE INDEX  ON  ()", "CREATE INDEX  ON  ()"), List.of(custom.buildTableScripts(t)));
		assertNull(new UnsupportedDialect().buildColumnDef(t, t.getItem("nom")));
		assertNull(new UnsupportedDialect().buildTableDefinition(t));
	}

	/** Pages et morceaux de SQL : concaténations sans mots-clés (cachés) ; Custom rend la page de SqlHelper. */
	@Test
	public void morceaux()
	{
		MySqlDialect mysql = new MySqlDialect();
		// Only columns, table, offset and count survive: * + t + 0 + 10; the order column o is not
		// included.
		assertEquals("*t010", mysql.buildLimitClause("*", "t", "", "", 0, 10, "o", true));
		assertEquals("tmaty", mysql.buildFieldClause("t", "m", "a", "ty", -1));
		// A last argument of -1 adds nothing, while 5 is appended.
		assertEquals("tmaty5", mysql.buildFieldClause("t", "m", "a", "ty", 5));
		assertEquals("r", mysql.buildNameRef("r"));
		assertEquals("", mysql.getKeyword() + mysql.getPrefix());
		UnsupportedDialect autre = new UnsupportedDialect();
		// UnsupportedDialect appends -1 as it is.
		assertEquals("tmaty-1", autre.buildFieldClause("t", "m", "a", "ty", -1));
		// A space, then every column name of decrit in order, including the disabled v.
		assertEquals(" idnommemokv", autre.buildKeyList(decrit()));
		assertNull(autre.buildLimitClause("*", "t", "", "", 0, 10, "o", true));
		CustomSqlDialect custom = new CustomSqlDialect();
		// l, p and d are joined into lpd after FROM; start 5 and count 10 give LIMIT 10 OFFSET 5.
		assertEquals("SELECT h FROM lpd ORDER BY t LIMIT 10 OFFSET 5", custom.buildLimitClause("h", "l", "p", "d", 5, 10, "t", false));
		assertEquals("ata", custom.buildForeignKeyClause("t", "a"));
		assertEquals("2020-01-02", CustomSqlDialect.formatTypedValue("2020-01-02", 11));
		assertEquals("", CustomSqlDialect.formatTypedValue("x", 2));
		assertEquals("", custom.quoteName("email"));
		// A backtick inside a name is doubled and the whole name is wrapped: a`b gives `a``b`.
		assertEquals("`a``b`", new DefaultDialect().quoteName("a`b"));
	}

	/** Requêtes de MySql, Custom et Default : leur texte caché est refusé par MariaDB, d'où -1 et faux. */
	@Test
	public void requetesCachees()
	{
		// MySqlDialect and DefaultDialect behave alike: the server rejects the query,
		// queryLongValue falls back to -1 and the server code stays readable through getErrorCode.
		for (BaseSqlDialect d : new BaseSqlDialect[] {connecte(new MySqlDialect()), connecte(new DefaultDialect())})
		{
			assertEquals(-1, d.queryLongValue(clients, id));
			assertEquals(1064, d.getErrorCode());
			assertFalse(d.isAutoIncrement(clients, id));
		}
		CustomSqlDialect custom = connecte(new CustomSqlDialect());
		assertEquals(-1, custom.queryLongValue(clients, id));
		assertEquals(1065, custom.getErrorCode());
		assertFalse(custom.isAutoIncrement(clients, id));
		// Without any connection UnsupportedDialect returns 0 instead of -1.
		assertEquals(0, new UnsupportedDialect().queryLongValue(clients, id));
	}

	/** Connexions et codes d'erreur : la table de MySqlDialect suit ceux de MariaDB ; DefaultDialect rend 70018 (modèles cachés). */
	@Test
	public void connexionsEtErreurs() throws SQLException
	{
		MySqlDialect d = connecte(new MySqlDialect());
		d.executeWithParams("DROP TABLE IF EXISTS cle", null);
		d.executeWithParams("CREATE TABLE cle (id INT PRIMARY KEY)", null);
		d.executeWithParams("INSERT INTO cle VALUES (?)", new Object[] {1});
		// Inserting key 1 a second time violates the primary key; the server code 1062 is kept and
		// mapErrorCode turns it into 1.
		assertFalse(d.executeWithParams("INSERT INTO cle VALUES (?)", new Object[] {1}));
		assertEquals(1062, d.getErrorCode());
		assertEquals(1, d.mapErrorCode());
		// An unknown column maps to 3, an unknown table to 70018 and a truncated keyword to 99.
		assertFalse(d.checkWithSuffix("SELECT absente FROM cle", 0));
		assertEquals(3, d.mapErrorCode());
		assertFalse(d.checkWithSuffix("SELECT * FROM absente", 0));
		assertEquals(70018, d.mapErrorCode());
		assertTrue(d.getErrorMessage(0).contains("absente"));
		assertFalse(d.checkWithSuffix("SELEC", 0));
		assertEquals(99, d.mapErrorCode());
		// DefaultDialect maps even this duplicate-key exception to 70018, where MySqlDialect gives
		// 1.
		assertEquals(70018, new DefaultDialect().mapErrorCode(new SQLException("Duplicate entry", "23000", 1062)));

		CustomSqlDialect custom = connecte(new CustomSqlDialect());
		// Connecting CustomSqlDialect leaves the JDBC connection at read-uncommitted isolation.
		assertEquals(Connection.TRANSACTION_READ_UNCOMMITTED, custom.connection.getTransactionIsolation());
		assertFalse(custom.checkWithSuffix("SELECT * FROM absente", 0));
		assertEquals(1146, custom.getErrorCode());
		assertEquals("", custom.getErrorMessage(54));
		// A failed connect on an already used dialect replaces its error code with the server's
		// 1045.
		assertFalse(d.connect(URL, "wdtest", "faux", "", ""));
		assertEquals(1045, d.getErrorCode());
		// URL vide : DefaultDialect la compose de noms cachés, aucun pilote ne la reconnaît
		assertFalse(new DefaultDialect().connect("", "wdtest", "wdtest", "", ""));
	}

	/** Fabriques et conversions. */
	@Test
	public void conversions() throws SQLException
	{
		CustomSqlDialect custom = connecte(new CustomSqlDialect());
		// The server supplies a timestamp in column 1, and readTimestamp returns it even with the
		// text column email passed as the column.
		try (ResultSet rs = custom.connection.createStatement().executeQuery("SELECT TIMESTAMP '2020-01-02 03:04:05'"))
		{
			assertTrue(rs.next());
			assertEquals(Timestamp.valueOf("2020-01-02 03:04:05"), custom.readTimestamp(email, rs, 1));
		}
		assertTrue(custom.createParser() instanceof DefaultQueryParser);
		// Type 11 turns a date text into java.sql.Date, the same type that lets formatTypedValue
		// pass a date text through in morceaux.
		assertEquals(java.sql.Date.valueOf("2020-01-02"), new DefaultDialect().convertValue("2020-01-02", 11));
	}
}
